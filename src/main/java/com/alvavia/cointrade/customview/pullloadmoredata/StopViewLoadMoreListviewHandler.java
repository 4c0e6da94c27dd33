package com.alvavia.cointrade.customview.pullloadmoredata;

import android.os.Handler;
import android.os.Message;

class StopViewLoadMoreListviewHandler extends Handler {


	final StopViewLoadMoreListview listview;

	StopViewLoadMoreListviewHandler(StopViewLoadMoreListview listview) {
		this.listview = listview;
	}

	@Override
	public void handleMessage(Message msg) {//此方法在ui线程运行
		// Only code loadMoreMessage, sent by the retry task, is handled. Passing null makes the
		// footer show its default error text.
		switch (msg.what) {
		case StopViewLoadMoreListview.loadMoreMessage :
			listview.showLoadFailed(null);
			break;
		}
		super.handleMessage(msg);
	}
}
