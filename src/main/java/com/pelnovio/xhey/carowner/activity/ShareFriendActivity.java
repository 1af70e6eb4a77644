/*
 * Shows a share screen whose four buttons send the app's share text to QQ, WeChat, WeChat Moments
 * and SMS through the Umeng social service. onInitData loads the application icon, creates
 * mShareHandler and loads the title. Each click handler then builds content for its platform from
 * targetUrl, title and an image, puts it on mShareHandler, and posts it with mSnsPostListener.
 * mSnsPostListener toasts success or failure from the returned status code. The click handlers
 * read mShareHandler and appIcon, so they need onInitData to have set them before any click.
 */
package com.pelnovio.xhey.carowner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.d;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.l;
import com.umeng.socialize.sso.n;
import com.umeng.socialize.sso.q;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;

public class ShareFriendActivity extends BaseActivity {

	/**
	 * Created in onInitData; each click puts its content on this object and then posts through it
	 * with the platform constant and mSnsPostListener.
	 */
	protected UMSocialService mShareHandler;

	static final String TECENT_APP_ID = "YOUR_QQ_APP_ID";

	static final String TECENT_APP_KEY = "YOUR_QQ_APP_KEY";

	static final String WEXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	// App密钥
	static final String WEXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	/**
	 * Read from resources in onCreateUI and passed to the QQ, WeChat and Moments content; the SMS
	 * share does not use it.
	 */
	String targetUrl;

	/**
	 * Fallback share image, decoded from the application's icon resource in onInitData and used
	 * whenever shareImage is null.
	 */
	Bitmap appIcon;

	/**
	 * When non-null, takes the place of appIcon as the image for the QQ, WeChat and Moments
	 * shares.
	 */
	Bitmap shareImage;

	/**
	 * Empty until onInitData loads share_title; only the QQ image and the WeChat content receive
	 * it, while Moments passes app_name instead.
	 */
	String title = "";

	@Override
	public void onCreateUI() {
		setContentView(R.layout.share_friend);

		setTitle(R.string.share);
		targetUrl = getString(R.string.share_target_url);
		findViewById(R.id.viewGrpShareQQ).setOnClickListener(
				new View.OnClickListener() { // QQ

					@Override
					public void onClick(View v) {
						// Each button logs its own event id before building its content.
						mDetectorHelper.trackEvent("15");
						// 添加QQ

						q qZoneSsoHandler = new q(
								ShareFriendActivity.this,
								TECENT_APP_ID, TECENT_APP_KEY);
						qZoneSsoHandler.k();

						QQShareContent qzone = new QQShareContent();
						UMImage img = new UMImage(getBaseContext(),
								appIcon);
						// shareImage wins when set, so the image passed on is never null as long
						// as appIcon decoded.
						if (shareImage != null)
							img = new UMImage(getBaseContext(), shareImage);
						img.b(title);
						qzone.a(img);
						qzone.e(getString(R.string.share_sms_wx_qq_content));
						qzone.c(targetUrl);
						// The content is set on the handler first, and the next call names the
						// platform and the result listener.
						mShareHandler.a(qzone);
						mShareHandler.a(getBaseContext(), g.QQ,
								mSnsPostListener);
					}
				});
		findViewById(R.id.viewGrpShareWeixin).setOnClickListener(
				new View.OnClickListener() { // 微信

					@Override
					public void onClick(View v) {
						mDetectorHelper.trackEvent("13");
						a_2 wxHandler = new a_2(
								getBaseContext(), WEXIN_APP_ID, WEXIN_APP_SECRET);
						wxHandler.k();
						WeiXinShareContent weixinContent = new WeiXinShareContent();
						weixinContent
								.e(getString(R.string.share_sms_wx_qq_content));
						weixinContent.b(title);
						weixinContent.c(targetUrl);

						UMImage img = new UMImage(getBaseContext(),
								appIcon);
						if (shareImage != null)
							img = new UMImage(getBaseContext(), shareImage);
						weixinContent.a(img);
						mShareHandler.a(weixinContent);
						mShareHandler.a(ShareFriendActivity.this,
								g.WEIXIN,
								mSnsPostListener);
					}
				});

		findViewById(R.id.viewGrpShareWxCircle).setOnClickListener(
				new View.OnClickListener() { // 微信朋友圈

					@Override
					public void onClick(View v) {
						mDetectorHelper.trackEvent("14");
						a_2 wxCircleHandler = new a_2(
								getBaseContext(), WEXIN_APP_ID, WEXIN_APP_SECRET);
						// Only the Moments handler gets d(true) before k(); otherwise it is set up
						// with the same id and secret as the WeChat one.
						wxCircleHandler.d(true);
						wxCircleHandler.k();
						CircleShareContent circleMedia = new CircleShareContent();
						circleMedia
								.e(getString(R.string.share_content));
						// Moments takes share_content and app_name, where QQ and WeChat take
						// share_sms_wx_qq_content and title.
						circleMedia.b(getString(R.string.app_name));
						circleMedia.c(targetUrl);
						UMImage img = new UMImage(getBaseContext(),
								appIcon);
						if (shareImage != null)
							img = new UMImage(getBaseContext(), shareImage);
						circleMedia.a(img);
						mShareHandler.a(circleMedia);
						mShareHandler.a(ShareFriendActivity.this,
								g.WEIXIN_CIRCLE,
								mSnsPostListener);
					}
				});

		findViewById(R.id.viewGrpShareSMS).setOnClickListener(
				new View.OnClickListener() { // 短信

					@Override
					public void onClick(View v) {
						mDetectorHelper.trackEvent("16");
						// 设置分享内容
						mShareHandler
								.a(getString(R.string.share_sms_wx_qq_content));
						// SMS passes only the text string, with no link or image.
						mShareHandler.a(ShareFriendActivity.this,
								g.SMS,
								mSnsPostListener);
					}
				});
	}

	@Override
	public void onInitData() {
		appIcon = BitmapFactory.decodeResource(getResources(),
				getApplication().getApplicationInfo().icon);

		// Built from this activity's tag; every share click depends on it existing.
		mShareHandler = d.a(tag, f.SOCIAL);
		mShareHandler.c().a(new l());

		n sinaSsoHandler = new n();
		sinaSsoHandler.k();

		title = getString(R.string.share_title);
	}

	SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(g platform, int stCode,
				m entity) {
			// Only status code 200 counts as success; any other code, failures included, shows
			// share_failed.
			if (stCode == 200) {
				ToastUtils.show(ShareFriendActivity.this,
						getString(R.string.share_successfully));
			} else {
				ToastUtils.show(ShareFriendActivity.this,
						getString(R.string.share_failed));
			}
		}
	};
}
