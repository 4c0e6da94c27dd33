/*
 * RubbishRecoverDetailsActivity.initViews sets this as the click handler of the data-error view.
 * Each click runs search again with the current search box text.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

/**
 * 获取数据出错点击监听，用于重新加载数据
 *
 */
class RubbishDataErrorListener implements View.OnClickListener {

    final RubbishRecoverDetailsActivity activity;

    RubbishDataErrorListener(RubbishRecoverDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }

}
