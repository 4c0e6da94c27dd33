/*
 * BaseAdapter that fills one itemview_city row per City, writing the name into tv_cityName. It
 * keeps the caller's list, not a copy, and reads it on every call. A tap goes to the shared
 * CityItemClickListener tagged with this adapter's module, so one listener can tell the grids
 * apart.
 */
package com.alvavia.cointrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.City;

import java.util.List;

/**
 * A city name a cell; a tap reports this adapter's module and the position.
 */
public class HotCityGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<City> cities;
    private final CityItemClickListener listener;
    /**
     * 0 through the public constructor; a subclass picks its own, as CityListAdapter does with 1.
     */
    private final int module;

    public HotCityGridAdapter(Context context, List<City> cities, CityItemClickListener listener) {
        this(context, cities, listener, 0);
    }

    protected HotCityGridAdapter(Context context, List<City> cities, CityItemClickListener listener, int module) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
        this.module = module;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_cityName)).setText(cities.get(position).getName());
        // A fresh listener on each bind, so a recycled row reports the position it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(module, position);
            }
        });
        return convertView;
    }
}
