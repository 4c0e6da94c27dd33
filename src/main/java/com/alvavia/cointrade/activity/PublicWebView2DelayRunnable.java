/*
 * When run, it sends message 0 to PublicWebView2Activity's handler, which then shows the content
 * view.
 */
package com.alvavia.cointrade.activity;

/**
 * 通知Handler显示内容视图
 */
class PublicWebView2DelayRunnable implements Runnable {
	final PublicWebView2Activity activity ;

	PublicWebView2DelayRunnable(PublicWebView2Activity publicWebView2Activity) {
		this.activity = publicWebView2Activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
	
}
