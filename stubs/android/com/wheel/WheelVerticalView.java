/* Stand-in for the wheel widget library's vertical wheel, the view the picker layouts inflate;
 * the scrolling and selection live in AbstractWheel. */
package com.wheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {
	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
