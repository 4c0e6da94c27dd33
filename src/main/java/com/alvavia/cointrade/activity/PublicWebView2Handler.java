/*
 * Handles messages for PublicWebView2Activity. Message 0, sent by PublicWebView2DelayRunnable,
 * switches the layer layout from loading to the content view.
 */
package com.alvavia.cointrade.activity;

import android.os.Handler;
import android.os.Message;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebView2Handler extends Handler{
	final PublicWebView2Activity activity ;

	PublicWebView2Handler(PublicWebView2Activity publicWebView2Activity) {
		this.activity = publicWebView2Activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 0) {
			activity.easyLayout.showContent(); //显示内容视图
		}
	}
	
	
}
