package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class DataRetryListener2 implements View.OnClickListener {
	final WeatherFragment weatherFragment;

	DataRetryListener2(WeatherFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	@Override
	public void onClick(View v) {
		weatherFragment.loadWeather();
	}
}
