/*
 * Handles download requests from PublicWebView2Activity's WebView by only showing a toast with the
 * download URL. No file is fetched.
 */
package com.alvavia.cointrade.activity;

import android.webkit.DownloadListener;

import com.alvavia.cointrade.utils.ToastUtils;

/**
 * 下载监听实现的监听对象
 */
class PublicWebView2DownloadListener implements DownloadListener {
	final PublicWebView2Activity activity ;

	PublicWebView2DownloadListener(PublicWebView2Activity publicWebView2Activity) {
		this.activity = publicWebView2Activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ToastUtils.show("下载" + url);
	}
}
