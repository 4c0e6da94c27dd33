/*
 * Handles the decline button of the permission dialog by closing the dialog and ending the app.
 */
package com.alvavia.cointrade.activity;

import android.view.View;

import com.alvavia.cointrade.customview.dialog.AppPowerDialog;

/**
 * 点击取消钮，退出App
 */
class LogoExitClickListener implements View.OnClickListener {
	final LogoActivity activity;
	final AppPowerDialog powerDialog;

	LogoExitClickListener(LogoActivity logoActivity, AppPowerDialog appPowerDialog) {
		this.activity = logoActivity;
		this.powerDialog = appPowerDialog;
	}

	@Override
	public void onClick(View v) {
		powerDialog.dismiss();
		activity.finish();
		// After finish, exiting the process ends the whole app, not just this screen.
		System.exit(0);
	}
}
