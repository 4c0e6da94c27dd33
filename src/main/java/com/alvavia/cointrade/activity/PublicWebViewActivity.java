/*
 * Shows the page from the "url" extra in a WebView inside a loading and error overlay, with an
 * optional title bar, using the activity_public_webview layout. Startup runs in a fixed order:
 * initLayout reads the extras, initViews binds the views and error listeners, and initWebView
 * loads the page or shows a network error. The package-private fields easyLayout, webView,
 * shouldLoad and handler are visible to the helper classes built with this activity. Back
 * navigates the WebView's history first, and onDestroy releases the WebView.
 */
package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ToastUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;

public class PublicWebViewActivity extends BaseActivity implements View.OnClickListener {

	private boolean needTitleBar;
	EasyLayerFrameLayout easyLayout;
	private String title;
	private String fromSource;
	private String url;
	WebView webView;

	boolean shouldLoad = true;
	Handler handler = new PublicWebViewHandler(this);

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_public_webview);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing or empty URL produces only a toast; the rest of setup still runs.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show("请求链接无效!");
		}
		title = intent.getStringExtra("title");
		fromSource = intent.getStringExtra("into_from");
		// Defaults to true, so the title bar hides only when the caller passes false.
		needTitleBar=intent.getBooleanExtra("needTitleBar", true);
		initViews();
		initWebView();
	}

	private void initViews() {
		easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_main);
		// The overlay starts in its loading state before the WebView is touched.
		easyLayout.showLoading();

		if(!needTitleBar){
			findViewById(R.id.layout_title_web).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(title)) {
			((TextView)findViewById(R.id.tv_topTitle)).setText(title);
		}

		findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webView);
		easyLayout.setNetWorkErrorView(new PublicWebViewNetworkErrorListener(this));
		easyLayout.setGetDataErrorView(new PublicWebViewDataErrorListener(this));
	}

	final void initWebView() {
		// With no network the method stops at the error view, leaving the WebView unconfigured and
		// nothing loaded.
		if (!ApiConfig.isNetworkAvailable()){
			ToastUtils.show("网络异常");
			easyLayout.showNetworkError();
		}else {
			final int delayTime = 2000;
			// Schedules a runnable 2000 ms after setup, independent of whether the page has
			// finished loading.
			handler.postDelayed(new PublicWebViewDelayRunnable(this), delayTime);
			//设置缓存模式
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.requestFocus();
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			//支持JS
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setDownloadListener(new PublicWebViewDownloadListener(this));
			webView.setWebViewClient(new PublicWebViewLoadClient(this));
			String catchDir = this.getCacheDir().getAbsolutePath() + "/webViewCache ";
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setDatabasePath(catchDir);
			webView.getSettings().setAppCachePath(catchDir);
			webView.getSettings().setGeolocationEnabled(true);
			// Only the last WebViewClient set takes effect, so this one supersedes
			// PublicWebViewLoadClient.
			webView.setWebViewClient(new PublicWebViewClient(this));
			webView.loadUrl(url);
		}
	}

	/**
	 * Turns an intent-scheme URL into an Intent restricted to browsable handlers, with its
	 * component cleared. Parse or launch errors show "调用失败!" instead of crashing.
	 */
	void openExternalUrl(String url) {
		try {
			Intent intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent2.addCategory(Intent.CATEGORY_BROWSABLE);
			intent2.setComponent(null);
			startActivity(intent2);
		} catch (Exception e) {
			ToastUtils.show("调用失败!");
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_topTitleBack:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first; when there is none, it finishes the
		// activity and falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears history and cache, destroys the WebView, then nulls the field so the cleanup
		// cannot repeat.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
	}

}
