/*
 * Hides the ad container when the user picks a close reason in the ad's dislike menu. Cancelling
 * the menu leaves the ad shown.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

//广告关闭回调
class LookMoreTianqiDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
	final LookMoreTianqiHandler owner;

	LookMoreTianqiDislikeCallback(LookMoreTianqiHandler lookMoreTianqiHandler) {
		this.owner = lookMoreTianqiHandler;
	}
	
	@Override
	public void onSelected(int position, String value) {
		// GONE also removes the container's space from the layout.
		owner.activity.adContainer.setVisibility(View.GONE);
	}

	@Override
	public void onCancel() {
	}
}
