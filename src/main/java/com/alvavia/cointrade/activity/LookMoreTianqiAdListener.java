/*
 * Receives loaded express ads for the weather-detail activity. It keeps only the first ad, frees
 * the previous one, and signals the activity's handler to show it. A load error is only logged,
 * and any ad already shown stays.
 */
package com.alvavia.cointrade.activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.alvavia.cointrade.utils.LogUtil;

import java.util.List;

class LookMoreTianqiAdListener implements TTAdNative.NativeExpressAdListener {
	final LookMoreTianqiActivity activity;


	LookMoreTianqiAdListener(LookMoreTianqiActivity lookMoreTianqiActivity) {
		this.activity = lookMoreTianqiActivity;
	}
	
	@Override
	public void onError(int code, String message) {
		LogUtil.log("test", "loadNativeExpressAd=" + message);
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		// An empty or null result keeps the current ad instead of clearing it.
		if (null == ads || ads.size() == 0) {
			return;
		}
		
		if (null != activity.nativeAd) {
			// Destroying the old ad before replacing it frees it, since only one ad is held at a
			// time.
			activity.nativeAd.destroy(); //销毁之前的广告
			activity.nativeAd = null;
		}
			
		// Only the first ad of the list is used; the others are ignored.
		activity.nativeAd = ads.get(0);
		if (null != activity.handler) {
			activity.handler.sendEmptyMessage(LookMoreTianqiActivity.AD_MESSAGE_WHAT);
		}
	}
}
