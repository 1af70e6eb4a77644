/* Stand-in for the Baidu map SDK's start-up: the platform classes the stand-ins use need no
 * set-up, so initialize does nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
