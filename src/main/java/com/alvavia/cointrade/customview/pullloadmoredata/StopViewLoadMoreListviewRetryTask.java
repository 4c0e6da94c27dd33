/*
 * Sends the retry message to the list's handler, which switches the footer to its default retry
 * error text.
 */
package com.alvavia.cointrade.customview.pullloadmoredata;

class StopViewLoadMoreListviewRetryTask implements Runnable{

	final StopViewLoadMoreListview listview;

	StopViewLoadMoreListviewRetryTask(StopViewLoadMoreListview listview) {
		this.listview = listview;
	}

	@Override
	public void run() {
		listview.handler.sendEmptyMessage(StopViewLoadMoreListview.loadMoreMessage);
	}
}
