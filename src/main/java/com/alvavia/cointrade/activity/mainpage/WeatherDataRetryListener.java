/*
 * Click handler that calls loadWeather on its WeatherFragment; the clicked view is not read and no
 * city is passed.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class WeatherDataRetryListener implements View.OnClickListener {
	final WeatherFragment weatherFragment;

	WeatherDataRetryListener(WeatherFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	@Override
	public void onClick(View v) {
		weatherFragment.loadWeather();
	}
}
