package com.alvavia.cointrade.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alvavia.cointrade.utils.ActivityStyleHelper;
import com.umeng.analytics.MobclickAgent;

/********************************************************************************************

    Activity的基类

 ********************************************************************************************/
public abstract class BaseActivity extends Activity {
	private boolean umengEnabled = true;//是否启用友盟统计

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is applied before initLayout, so it is in place before the subclass sets its
		// content view.
		ActivityStyleHelper.apply(this);
		initLayout(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//友盟统计
		if (umengEnabled) {
			// Paired with the onPause call below. umengEnabled is never changed here, so both
			// calls always run.
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		//友盟统计
		if (umengEnabled) {
			MobclickAgent.onPause(this);
		}
	}
	
	/**
	 * 子类 activity 必须实现布局的初始化
	 * @param savedInstanceState
	 */
	public abstract void initLayout(Bundle savedInstanceState);
}
