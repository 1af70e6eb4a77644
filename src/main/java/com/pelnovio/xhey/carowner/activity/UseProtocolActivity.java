/*
 * Shows the user agreement by loading a bundled HTML page from the app's assets into a WebView;
 * nothing needs fetching, so onInitData is empty.
 */
package com.pelnovio.xhey.carowner.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;

public class UseProtocolActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateUI() {
		setContentView(R.layout.protocol);
		setTitle(R.string.user_protocol);
		mWebView = findViewById(R.id.webView1);
		mWebView.loadUrl("file:///android_asset/protocol/index.html");
	}

	@Override
	protected void onInitData() {

	}
}
