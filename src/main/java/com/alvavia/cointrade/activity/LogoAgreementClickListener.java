package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.view.View;

import com.alvavia.cointrade.utils.ApiConfig;

/**
 * 服务协议点击监听的跳转
 */
class LogoAgreementClickListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoAgreementClickListener(LogoActivity logoActivity) {
		this.activity = logoActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PublicWebView2Activity.class);
		intent.putExtra("title", "服务协议");
		// The path is joined without a leading slash, so BASE_URL must end with one.
		intent.putExtra("url", ApiConfig.BASE_URL + "h5/register_agreement/xieyi.html");
		activity.startActivity(intent);
	}
}
