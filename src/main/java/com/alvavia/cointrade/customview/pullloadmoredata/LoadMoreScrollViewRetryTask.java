/*
 * Sends the retry message to the scroll view's handler, which shows the footer's default error
 * text.
 */
package com.alvavia.cointrade.customview.pullloadmoredata;

class LoadMoreScrollViewRetryTask implements Runnable{

	final LoadMoreScrollView scrollView;

	LoadMoreScrollViewRetryTask(LoadMoreScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.handler.sendEmptyMessage(LoadMoreScrollView.loadMoreMessage);
	}
}
