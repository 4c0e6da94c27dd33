/*
 * Uses the same retry as MainActivityDataErrorListener: it reloads the weather for the district
 * stored in MainActivity's static location.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

/**
 * 点击后按当前城市重新加载天气
 */
class MainActivityNetworkErrorListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityNetworkErrorListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		String city = MainActivity.location.getDistrict(); //先取城市
		activity.loadWeather(city);
	}
}
