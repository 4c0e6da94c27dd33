/*
 * Forwards every click on the view it is attached to into BMIDetailsActivity.loadBmi, whichever
 * view was clicked.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

class BmiDetailsTapListener implements View.OnClickListener{

    final BMIDetailsActivity activity;

    BmiDetailsTapListener(BMIDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBmi();
    }

}
