/* Stand-in for the share SDK's service factory: a(descriptor, type) makes the share service a
 * screen posts through. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.f;

public class d {
	public static UMSocialService a(String descriptor, f type) {
		return new UMSocialService();
	}
}
