package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebViewCloseListener implements View.OnClickListener {
	final PublicWebViewActivity activity ;

	PublicWebViewCloseListener(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}

	@Override
	public void onClick(View v) {
		// Close also rebuilds the web view rather than leaving the page.
		activity.initWebView();
	}
	
	
}
