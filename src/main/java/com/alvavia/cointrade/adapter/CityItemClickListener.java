package com.alvavia.cointrade.adapter;

/**
 * A tap on a city: module 0 the hot-city grid, 1 the search results.
 */
public interface CityItemClickListener {
    void onItemClick(int module, int position);
}
