package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class NetworkRetryListener2 implements View.OnClickListener {
	final WeatherFragment weatherFragment;

	NetworkRetryListener2(WeatherFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	@Override
	public void onClick(View v) {
		weatherFragment.loadWeather();
	}
}
