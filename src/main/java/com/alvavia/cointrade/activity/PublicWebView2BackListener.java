package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebView2BackListener implements View.OnClickListener {
	final PublicWebView2Activity activity ;

	PublicWebView2BackListener(PublicWebView2Activity publicWebView2Activity) {
		this.activity = publicWebView2Activity;
	}

	@Override
	public void onClick(View v) {
		// Back rebuilds the web view rather than leaving the page.
		activity.initWebView();
	}
	
	
}
