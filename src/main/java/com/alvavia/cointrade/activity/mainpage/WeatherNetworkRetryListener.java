/*
 * Same body as the data retry listener: each click calls loadWeather on the WeatherFragment given
 * at construction.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class WeatherNetworkRetryListener implements View.OnClickListener {
	final WeatherFragment weatherFragment;

	WeatherNetworkRetryListener(WeatherFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	@Override
	public void onClick(View v) {
		weatherFragment.loadWeather();
	}
}
