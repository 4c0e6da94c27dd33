/*
 * Click handler with the same body as the data-error one: every click reruns initWebView on the
 * PublicWebView2Activity it holds.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebView2NetworkErrorListener implements View.OnClickListener {
	final PublicWebView2Activity activity ;

	PublicWebView2NetworkErrorListener(PublicWebView2Activity publicWebView2Activity) {
		this.activity = publicWebView2Activity;
	}

	@Override
	public void onClick(View v) {
		activity.initWebView();
	}
	
	
}
