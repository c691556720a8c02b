package com.dalrario.sugeng.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.model.base.activity.BaseActivity;

/**
 * 网页
 * 
 */
public class WebActivity extends BaseActivity {
	// 网页地址
	public static final String EXTRAS_URL = "extras_url";

	private WebView mWebView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scheme);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The layout's title is the contract's: a help page shows its own, once it has loaded.
		toolbar.setTitle("");
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Used only for pages that declare no charset of their own.
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Links open inside this screen rather than in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		// The bar shows the page's own title.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Runs again for every page reached by a link, so the bar always shows the latest
				// page's title.
				toolbar.setTitle(title);
			}
		});
		String url = getIntent().getStringExtra(EXTRAS_URL);
		// Without the extra nothing loads, and the bar keeps the empty title set above.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected boolean isHideActionBar() {
		return false;
	}

	@Override
	protected void onBtnFinish() {

	}

	@Override
	protected void onDestroy() {
		// The view is destroyed before the activity's own teardown, so nothing may touch mWebView
		// after this line.
		mWebView.destroy();
		super.onDestroy();
	}
}
