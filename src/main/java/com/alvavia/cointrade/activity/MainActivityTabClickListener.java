package com.alvavia.cointrade.activity;

import android.view.View;

class MainActivityTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityTabClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// The city is read when the tab is clicked, so the weather loaded matches the current
		// choice.
		String city = MainActivity.location.getDistrict(); //先取城市

		activity.loadWeather(city);
	}
}
