/*
 * Retry for a failed weather load: it reloads the weather for the district of the static location.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

class MainActivityDataErrorListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityDataErrorListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// The static location must be set before this click, or the call has nothing to read from.
		String city = MainActivity.location.getDistrict(); //先取城市

		activity.loadWeather(city);
	}
}
