/*
 * Handles messages for the download activity on its handler's thread. Message 0, sent by
 * DownAppDelayRunnable, switches the layer layout to its content view.
 */
package com.alvavia.cointrade.activity;

import android.os.Handler;
import android.os.Message;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class DownAppHandler extends Handler{
	final DownAppActivity activity ;

	DownAppHandler(DownAppActivity downAppActivity) {
		this.activity = downAppActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Other message codes fall through and do nothing.
		if (msg.what == 0) {
			activity.easyLayerLayout.showContent(); //显示内容视图
		}
	}
	
	
}
