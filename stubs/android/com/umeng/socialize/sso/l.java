/* Stand-in for the share SDK's single-sign-on handler set on the service settings. */
package com.umeng.socialize.sso;

public class l extends UMSsoHandler {
}
