/*
 * When run, it sends message 0 to PublicWebViewActivity's handler, which shows the content view.
 */
package com.alvavia.cointrade.activity;

/**
 * 通知Handler显示内容视图
 */
class PublicWebViewDelayRunnable implements Runnable {
	final PublicWebViewActivity activity ;

	PublicWebViewDelayRunnable(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
	
}
