/*
 * Controls page loading for PublicWebViewActivity. It cancels loads with certificate errors and
 * re-enables images when a page finishes. Links go out by scheme: app schemes to other apps, other
 * non-http schemes to the system, and http(s) into the activity's WebView. A failed main page
 * shows the error layer.
 */
package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvavia.cointrade.utils.ToastUtils;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebViewClient extends WebViewClient{
	final PublicWebViewActivity activity ;

	PublicWebViewClient(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Each certificate error cancels the load, so the page behind it is never displayed.
		handler.cancel(); //证书错误时取消加载
		super.onReceivedSslError(view, handler, error);
	}
	
	/**
	 * WebView加载完的回调方法
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// The flag goes false once the first page finishes and stays false for later pages.
		if (activity.shouldLoad) {
			activity.shouldLoad = false;
		}
		if (null != activity.webView) {
			// If images were turned off, they are enabled again when a page finishes, so they load
			// after the text.
			if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
				activity.webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

	/**
	 * 此方法内可以进行对某个 连接进行监听，对其做出指定的行为。
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This pay-scheme URL is handed to a VIEW intent for the app that handles it.
		if (url.startsWith("weixin://wap/pay?")) {//对微信的处理
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}

		// Links with these launch or login markers go to the activity's external opener.
		if (url.contains("platformapi/startapp") || url.contains("wtloginmqq://ptlogin/qlogin?p")) {//对支付宝及QQ登录的处理
			activity.openExternalUrl(url);
			return true;
		}

		// Every other non-http(s) scheme, such as tel:123, goes to a system VIEW intent.
		if (!url.startsWith("http:") && !url.startsWith("https:")) {  //非http(s)链接交给系统处理
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);
			} catch (Exception e) {
				// If no app handles the intent, only this payment scheme shows a toast; the rest
				// are just logged.
				if (url.startsWith("alipays://platformapi")) {
					ToastUtils.show("支付宝调用失败，请检查是否已安装支付宝！");
				}

				e.printStackTrace();
			}
			// It returns true even on failure, so the WebView does not try to render a scheme it
			// cannot load.
			return true;
		}

		// http and https links stay in the activity's WebView.
		activity.webView.loadUrl(url);

		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Failed subresources such as images or scripts do not change the layer.
		if (!request.isForMainFrame()) {
			return;
		}
		// A failed page shows the error view; a failed image or script leaves the page shown.
		activity.easyLayout.showGetDataError();
	}
	
	
}
