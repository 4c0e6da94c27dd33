/*
 * Simpler WebView client for PublicWebViewActivity. It opens every link in the same view, whatever
 * its scheme, and does no error or certificate handling.
 */
package com.alvavia.cointrade.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebViewLoadClient extends WebViewClient{
	final PublicWebViewActivity activity ;

	PublicWebViewLoadClient(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// Returning true after this load keeps the link from going to an outside app.
		view.loadUrl(url); //让webview打开 

        return true;
	}
}
