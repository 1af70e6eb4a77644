/* Stand-in for the share SDK's WeChat handler; the app id and secret are not needed by the share
 * sheet. d(true) records that it serves Moments. */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {
	boolean toCircle;

	public a_2(Context context, String appId, String appSecret) {
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
