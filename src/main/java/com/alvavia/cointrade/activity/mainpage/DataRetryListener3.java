package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

/**
 * Retry click on the data error view; it repeats only the lunar request.
 */
class DataRetryListener3 implements View.OnClickListener {
    final WeatherDayFragment fragment;
    DataRetryListener3(WeatherDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadLunarData();
    }
}
