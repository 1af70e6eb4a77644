/* Stand-in for the share SDK's share service (the real services cannot be reached): it keeps the
 * content set last and hands it to the platform, as a text message for SMS and through the share
 * sheet (ACTION_SEND chooser) for QQ, WeChat and Moments, then tells the listener the result. */
package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	/** Status given when no app takes the share. */
	private static final int NOT_SENT = 404;

	private final SocializeConfig config = new SocializeConfig();
	private final m entity = new m();
	private BaseShareContent content = new BaseShareContent();

	public SocializeConfig c() {
		return config;
	}

	/** Sets the content of the next share. */
	public void a(BaseShareContent content) {
		this.content = content;
	}

	/** Sets plain text as the content of the next share. */
	public void a(String text) {
		content = new BaseShareContent();
		content.e(text);
	}

	/** Shares the content to platform and reports to listener. */
	public void a(Context context, g platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		String body = content.body();
		Intent intent;
		if (platform == g.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
		} else {
			intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, content.title()).putExtra(Intent.EXTRA_TEXT, body), null);
		}
		int status = 200;
		try {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			status = NOT_SENT;
		}
		listener.onComplete(platform, status, entity);
	}
}
