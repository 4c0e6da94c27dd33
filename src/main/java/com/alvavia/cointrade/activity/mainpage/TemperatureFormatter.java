/*
 * Labels chart points as whole Celsius degrees, truncating toward zero: 23.7 gives "23℃", -1.5
 * gives "-1℃".
 */
package com.alvavia.cointrade.activity.mainpage;

class TemperatureFormatter extends com.github.mikephil.charting.c.e {
	final WeatherFragment weatherFragment;

	TemperatureFormatter(WeatherFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	@Override
	public String a(float value) {
		return ((int) value) + "℃";
	}
}
