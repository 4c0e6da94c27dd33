/*
 * Click handler for the data-error view that asks the given WeatherDayFragment to request the
 * lunar calendar data again.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class WeatherDayDataRetryListener implements View.OnClickListener {
    final WeatherDayFragment fragment;
    WeatherDayDataRetryListener(WeatherDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadLunarData();
    }
}
