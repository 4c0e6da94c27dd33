/*
 * Handles the agree button of the permission dialog. It stores that the user has agreed, closes
 * the dialog, then asks the activity to request permissions.
 */
package com.alvavia.cointrade.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.alvavia.cointrade.customview.dialog.AppPowerDialog;

/**
 * 点击同意后，记录已同意协议并继续
 */
class LogoAgreeClickListener implements View.OnClickListener {
	final LogoActivity activity;
	final SharedPreferences agrSp;
	final AppPowerDialog powerDialog;

	LogoAgreeClickListener(LogoActivity logoActivity, SharedPreferences sharedPrefs, AppPowerDialog appPowerDialog) {
		this.activity = logoActivity;
		this.agrSp = sharedPrefs;
		this.powerDialog = appPowerDialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = agrSp.edit();
		editor.putInt("isAgreeAgreement", 1);
		// commit writes synchronously, so the agreement value of 1 is already stored when the
		// permission request starts.
		editor.commit();

		powerDialog.dismiss();
		activity.requestPermissions();
	}
}
