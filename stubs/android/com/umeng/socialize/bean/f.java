/* Stand-in for the share SDK's request type, handed to controller.d when the share service is
 * made. */
package com.umeng.socialize.bean;

public enum f {
	SOCIAL
}
