/* Stand-in for the share SDK's platform handler base. The platform share sheet needs no app keys
 * or sign-on, so a handler only records that it was added (k). */
package com.umeng.socialize.sso;

public class UMSsoHandler {
	boolean added;

	public void k() {
		added = true;
	}
}
