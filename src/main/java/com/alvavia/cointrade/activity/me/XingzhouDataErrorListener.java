/*
 * XingzhouDetailsActivity.initViews sets this as the click handler of the data-error view. Each
 * click calls loadData to repeat the request.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

/**
 * 获取数据出错点击监听，用于重新加载数据
 */
class XingzhouDataErrorListener implements View.OnClickListener {

    final XingzhouDetailsActivity activity;

    XingzhouDataErrorListener(XingzhouDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }

}
