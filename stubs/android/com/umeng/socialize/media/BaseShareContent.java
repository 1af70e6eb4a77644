/* Stand-in for the share SDK's share content: text (e), title (b), target URL (c) and image (a). */
package com.umeng.socialize.media;

public class BaseShareContent {
	private String text;
	private String targetUrl;
	private String title;
	private UMImage image;

	public void e(String text) {
		this.text = text;
	}

	public void b(String title) {
		this.title = title;
	}

	public void c(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void a(UMImage image) {
		this.image = image;
	}

	/** The text followed by the target URL. */
	public String body() {
		return targetUrl == null ? text : text + "\n" + targetUrl;
	}

	/** The title, or else the image's title. */
	public String title() {
		return title != null || image == null ? title : image.title;
	}
}
