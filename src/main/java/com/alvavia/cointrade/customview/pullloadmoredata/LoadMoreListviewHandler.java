package com.alvavia.cointrade.customview.pullloadmoredata;

import android.os.Handler;
import android.os.Message;

class LoadMoreListviewHandler extends Handler {


	final LoadMoreListview listview;

	LoadMoreListviewHandler(LoadMoreListview listview) {
		this.listview = listview;
	}

	@Override
	public void handleMessage(Message msg) {//此方法在ui线程运行
		// Only code loadMoreMessage from the retry task is handled. Passing null makes the footer
		// show its default error text.
		switch (msg.what) {
		case LoadMoreListview.loadMoreMessage :
			listview.showLoadFailed(null);
			break;
		}
		super.handleMessage(msg);
	}
}
