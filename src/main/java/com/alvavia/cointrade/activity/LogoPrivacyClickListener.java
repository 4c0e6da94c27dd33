package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.view.View;

import com.alvavia.cointrade.utils.ApiConfig;

/**
 * 隐私协议点击监听的跳转
 */
class LogoPrivacyClickListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoPrivacyClickListener(LogoActivity logoActivity) {
		this.activity = logoActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PublicWebView2Activity.class);
		intent.putExtra("title", "隐私政策");
		// The path is appended to BASE_URL with no leading slash, so that host must end in
		// one.
		intent.putExtra("url", ApiConfig.BASE_URL + "h5/register_agreement/services.html");
		activity.startActivity(intent);
	}
}
