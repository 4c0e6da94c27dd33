/*
 * Shows the ad that LookMoreTianqiAdListener stored in the activity's nativeAd field. The handler
 * runs on the thread it was created on, so the ad views are changed there and not in the loader's
 * callback.
 */
package com.alvavia.cointrade.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 收到广告加载完成的消息后，在广告容器中展示广告
 */
class LookMoreTianqiHandler extends Handler {
	final LookMoreTianqiActivity activity;

	LookMoreTianqiHandler(LookMoreTianqiActivity lookMoreTianqiActivity) {
		this.activity = lookMoreTianqiActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// LookMoreTianqiAdListener sends AD_MESSAGE_WHAT only after it has set nativeAd.
		if (msg.what == LookMoreTianqiActivity.AD_MESSAGE_WHAT) {
			activity.adContainer.setFocusable(false); //广告容器不获取焦点

			//显示广告视图
			activity.adContainer.setVisibility(View.VISIBLE);
			// Removing old views first keeps a reloaded ad from stacking under the previous one.
			activity.adContainer.removeAllViews();
			activity.adContainer.addView(activity.nativeAd.getExpressAdView());
			// render is called after the view is in the container, so the ad draws into the
			// visible view.
			activity.nativeAd.render();

			//设置点击关闭的回调监听
			activity.nativeAd.setDislikeCallback(activity, new LookMoreTianqiDislikeCallback(this));
		}
	}
}
