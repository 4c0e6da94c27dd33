/*
 * Retry action for the network-error view: a click requests the almanac again for the currently
 * selected timestamp.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

class HomeNetworkRetryListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeNetworkRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAlmanac(fragment.selectedTimestamp);
    }
}
