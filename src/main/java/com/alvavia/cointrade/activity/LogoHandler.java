/*
 * Runs the splash screen's steps as messages. Code 10 shows the splash ad, or skips to code 200
 * when none was loaded. Code 30 ends the app after a toast. Code 200 opens the main screen.
 * LogoSplashAdListener also sends 200 once the ad is skipped or its time runs out.
 */
package com.alvavia.cointrade.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alvavia.cointrade.utils.ToastUtils;

/**
 * 启动页消息处理：展示开屏广告、权限被禁止时退出、跳转主页
 */
 
class LogoHandler extends Handler {
	final LogoActivity activity;

	LogoHandler(LogoActivity logoActivity) {
		this.activity = logoActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 10:
				// No ad loaded: go straight to the main screen through the same 200 path the ad
				// listener uses.
				if (activity.splashAd == null) {
					if (activity.handler != null) {
						activity.handler.sendEmptyMessage(200);
					}
				} else {
					View adView = activity.splashAd.getSplashView(); //获取开屏广告的视图
					// Clearing the container first keeps only the newest ad view in it.
					activity.splashContainer.removeAllViews();        //移除之前的所有视图
					activity.splashContainer.addView(adView);       //添加最新获取的视图
					// This listener sends 200 when the ad ends, so the main screen opens only
					// after the ad.
					activity.splashAd.setSplashInteractionListener(new LogoSplashAdListener(this));
				}
				break;
			case 30:
				//必要权限被禁止，导致无法正常使用
				ToastUtils.show("必要权限被禁止，导致无法正常使用");
				activity.finish();
				// The process ends right after finish, so the app does not keep running without
				// the permissions.
				System.exit(0);
				break;
			case 200:
				activity.jumpToMain();
				break;
		}
	}
}
