package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * activity: 使用该活动内部非静态类的属性activity去访问Activity类 
 */
class DownAppBackListener implements View.OnClickListener {
	final DownAppActivity activity ;

	DownAppBackListener(DownAppActivity downAppActivity) {
		this.activity = downAppActivity;
	}

	@Override
	public void onClick(View v) {
		// Back reloads the page rather than leaving the screen.
		activity.loadWebPage();
	}
	
	
}
