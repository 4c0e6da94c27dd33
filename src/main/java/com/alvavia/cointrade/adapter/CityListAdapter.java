package com.alvavia.cointrade.adapter;

import android.content.Context;

import com.alvavia.cointrade.bean.City;

import java.util.List;

/**
 * The search results: as the hot-city grid, with module 1.
 */
public class CityListAdapter extends HotCityGridAdapter {

    public CityListAdapter(Context context, List<City> cities, CityItemClickListener listener) {
        super(context, cities, listener, 1);
    }
}
