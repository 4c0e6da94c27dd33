/*
 * Click handler with the same body as its data-error twin: each click calls loadWebPage on the
 * DownAppActivity passed in.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class DownAppNetworkErrorListener implements View.OnClickListener {
	final DownAppActivity activity ;

	DownAppNetworkErrorListener(DownAppActivity downAppActivity) {
		this.activity = downAppActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadWebPage();
	}
	
	
}
