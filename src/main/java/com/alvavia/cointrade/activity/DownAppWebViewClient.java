/*
 * Keeps every link the page opens inside the download activity's WebView.
 */
package com.alvavia.cointrade.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class DownAppWebViewClient extends WebViewClient{
	final DownAppActivity activity ;

	DownAppWebViewClient(DownAppActivity downAppActivity) {
		this.activity = downAppActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loading the URL in the same view stops the system from passing the
		// link to an outside browser.
		return true; 
	}
}
