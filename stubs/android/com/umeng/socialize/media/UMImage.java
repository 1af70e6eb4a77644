/* Stand-in for the share SDK's share image. The share sheet gets text only, so just its title (b)
 * is kept; it titles a share that has no title of its own. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	String title;

	public UMImage(Context context, Bitmap bitmap) {
	}

	public void b(String title) {
		this.title = title;
	}
}
