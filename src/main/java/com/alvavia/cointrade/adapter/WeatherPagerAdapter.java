/*
 * FragmentPagerAdapter with one page per entry of the forecast list it is given: each page is a
 * new WeatherDayFragment handed that day's data, and each tab title combines the day's week and
 * short date.
 */
package com.alvavia.cointrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvavia.cointrade.activity.mainpage.WeatherDayFragment;
import com.alvavia.cointrade.bean.WeatherMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A WeatherDayFragment a forecast day.
 */
public class WeatherPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<WeatherMessage.EverydayWeatherMessage> forecasts;

    public WeatherPagerAdapter(FragmentManager fragmentManager,
                               ArrayList<WeatherMessage.EverydayWeatherMessage> forecasts) {
        super(fragmentManager);
        this.forecasts = forecasts;
    }

    @Override
    public Fragment getItem(int position) {
        // Only runs when the FragmentManager has no fragment for this page yet, so the day is set
        // here before the fragment is returned.
        WeatherDayFragment fragment = new WeatherDayFragment();
        fragment.setWeatherMessage(forecasts.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return forecasts.size();
    }

    /**
     * "week-M/d", e.g. "今天-12/16"; CategoryTabStrip splits it at "-".
     */
    @Override
    public CharSequence getPageTitle(int position) {
        WeatherMessage.EverydayWeatherMessage day = forecasts.get(position);
        try {
            // Reformats the yyyy-MM-dd date to M/d, which prints month and day without leading
            // zeros, so 09 becomes 9; a string that fails to parse gives the week alone.
            String date = new SimpleDateFormat("M/d")
                    .format(new SimpleDateFormat("yyyy-MM-dd").parse(day.getDate()));
            return day.getWeek() + "-" + date;
        } catch (ParseException e) {
            return day.getWeek();
        }
    }
}
