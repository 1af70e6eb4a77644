/* Stand-in for the share SDK's handler added without app keys at the share screen's start. */
package com.umeng.socialize.sso;

public class n extends UMSsoHandler {
}
