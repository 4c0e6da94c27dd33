/*
 * Click handler that reruns initWebView on the PublicWebViewActivity it holds; the clicked view is
 * ignored, so any view it is attached to does the same.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class PublicWebViewDataErrorListener implements View.OnClickListener {
	final PublicWebViewActivity activity ;

	PublicWebViewDataErrorListener(PublicWebViewActivity publicWebViewActivity) {
		this.activity = publicWebViewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.initWebView();
	}
	
	
}
