package com.alvavia.cointrade.customview.pullloadmoredata;

import android.os.Handler;
import android.os.Message;

class LoadMoreScrollViewHandler extends Handler {


	final LoadMoreScrollView scrollView;

	LoadMoreScrollViewHandler(LoadMoreScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {//此方法在ui线程运行
		// Only code loadMoreMessage from the retry task is handled. Passing null makes the footer
		// show its default error text.
		switch (msg.what) {
		case LoadMoreScrollView.loadMoreMessage :
			scrollView.showLoadFailed(null);
			break;
		}
		super.handleMessage(msg);
	}
}
