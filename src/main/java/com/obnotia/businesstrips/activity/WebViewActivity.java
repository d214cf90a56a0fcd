/*
 * Loads the feedback page from the configured server base address into an in-app WebView with
 * JavaScript enabled.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.config.Config;

/**
 * 意见反馈：加载服务器上的反馈页面
 */
public class WebViewActivity extends BaseTitleActivity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitle("意见反馈");
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webview.setWebViewClient(new WebViewClient());
		// The path is appended directly, so Config.url has to end with a slash for the address to
		// be well formed.
		webview.loadUrl(Config.url + "h5/feedback");
	}
}
