/* Stand-in for the share SDK's target platforms: the ones ShareFriendActivity shares to. */
package com.umeng.socialize.bean;

public enum g {
	QQ, WEIXIN, WEIXIN_CIRCLE, SMS
}
