package com.alvavia.cointrade.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PublicWebViewClient2 extends WebViewClient {
    final PublicWebView2Activity activity;

    PublicWebViewClient2(PublicWebView2Activity activity) {
        this.activity = activity;
    }


    /**
     * Loads every clicked link inside this same WebView and returns true, so no external browser
     * is opened.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
