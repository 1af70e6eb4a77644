/* Stand-in for the share SDK's service settings (UMSocialService.c()): records the single-sign-on
 * handler set on it, which the platform share sheet does not need. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	UMSsoHandler ssoHandler;

	public void a(UMSsoHandler handler) {
		ssoHandler = handler;
	}
}
