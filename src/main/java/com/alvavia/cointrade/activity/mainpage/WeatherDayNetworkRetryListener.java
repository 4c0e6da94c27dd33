/*
 * Click handler for the network-error view that makes the given WeatherDayFragment request the
 * lunar calendar data again.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class WeatherDayNetworkRetryListener implements View.OnClickListener {
    final WeatherDayFragment fragment;
    WeatherDayNetworkRetryListener(WeatherDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadLunarData();
    }
}
