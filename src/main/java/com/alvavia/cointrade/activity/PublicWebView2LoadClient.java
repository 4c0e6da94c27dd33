/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handling it elsewhere.
 */
package com.alvavia.cointrade.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PublicWebView2LoadClient extends WebViewClient {
    final PublicWebView2Activity activity;

    PublicWebView2LoadClient(PublicWebView2Activity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
