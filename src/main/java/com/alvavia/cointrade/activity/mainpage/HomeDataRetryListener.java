/*
 * Retry action for the data-error view: a click requests the almanac again for the currently
 * selected timestamp.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class HomeDataRetryListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeDataRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAlmanac(fragment.selectedTimestamp);
    }
}
