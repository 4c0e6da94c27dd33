package com.alvavia.cointrade.customview.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public abstract class WheelViewAdapter {

    public abstract int getItemsCount();

    /**
     * Returns the row view for position; convertView is the view this slot showed before, or null.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
