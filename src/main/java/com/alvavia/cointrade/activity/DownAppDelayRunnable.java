/*
 * When run, it sends message 0 to the download activity's handler, which answers it by showing the
 * content view.
 */
package com.alvavia.cointrade.activity;

/**
 * 通知Handler显示内容视图
 */
class DownAppDelayRunnable implements Runnable {
	final DownAppActivity activity ;

	DownAppDelayRunnable(DownAppActivity downAppActivity) {
		this.activity = downAppActivity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
	
}
