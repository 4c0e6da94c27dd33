/*
 * Forwards every click on the view it is attached to into MePage_InformationActity.loadPage,
 * whichever view was clicked.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

class InformationTapListener implements View.OnClickListener{

    final MePage_InformationActity activity;

    InformationTapListener(MePage_InformationActity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage();
    }

}
