/*
 * Handles download requests from PublicWebViewActivity's WebView only by showing a toast with the
 * URL. No file is downloaded or saved.
 */
package com.alvavia.cointrade.activity;

import android.webkit.DownloadListener;

import com.alvavia.cointrade.utils.ToastUtils;

/**
 * 下载监听实现的监听对象
 */
class PublicWebViewDownloadListener implements DownloadListener {
	final PublicWebViewActivity activity ;

	PublicWebViewDownloadListener(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ToastUtils.show("下载" + url);
	}
}
