/* Stand-in for the share SDK's QQ handler; the app id and key are not needed by the share sheet. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class q extends UMSsoHandler {
	public q(Activity activity, String appId, String appKey) {
	}
}
