/*
 * Moves the splash screen on when the splash ad is done. A skip or a timeout both send code 200 to
 * the activity's handler, and clicks and shows are ignored.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class LogoSplashAdListener implements TTSplashAd.AdInteractionListener {
	final LogoHandler owner;

	LogoSplashAdListener(LogoHandler logoHandler) {
		this.owner = logoHandler;
	}

	@Override
	public void onAdSkip() {
		// The handler may be null, for example once the activity has released it; then no message
		// is sent.
		if (owner.activity.handler != null) {
			owner.activity.handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void onAdTimeOver() {
		if (owner.activity.handler != null) {
			owner.activity.handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void onAdClicked(View view, int type) {
	}

	@Override
	public void onAdShow(View view, int type) {
	}
}
