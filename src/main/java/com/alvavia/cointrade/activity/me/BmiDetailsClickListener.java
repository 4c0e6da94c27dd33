/*
 * Forwards every click on the view it is attached to into BMIDetailsActivity.loadBmi, whichever
 * view was clicked.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

class BmiDetailsClickListener implements View.OnClickListener{

    final BMIDetailsActivity activity;

    BmiDetailsClickListener(BMIDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBmi();
    }

}
