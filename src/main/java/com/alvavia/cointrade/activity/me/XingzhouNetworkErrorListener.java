/*
 * XingzhouDetailsActivity.initViews sets this as the click handler of the network-error view. Each
 * click calls loadData to repeat the request.
 */
package com.alvavia.cointrade.activity.me;

import android.view.View;

/**
 * 网络连接错误点击监听，用于重新加载
 *
 */
class XingzhouNetworkErrorListener implements View.OnClickListener {

    final XingzhouDetailsActivity activity;

    XingzhouNetworkErrorListener(XingzhouDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }

}
