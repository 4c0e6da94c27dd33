/*
 * Base class for fragment-hosting activities. Each subclass gets the shared style, then builds its
 * layout in initLayout, and has usage statistics reported on every resume and pause.
 */
package com.alvavia.cointrade.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alvavia.cointrade.utils.ActivityStyleHelper;
import com.umeng.analytics.MobclickAgent;

/********************************************************************************************

    FragmentActivity的基类
    
 ********************************************************************************************/
public abstract class BaseFragmentActivity extends FragmentActivity {
	/**
	 * This class never changes this flag, so the statistics calls in onResume and onPause always
	 * run.
	 */
	private boolean umengEnabled = true;//是否启用友盟统计

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style helper runs before initLayout, so whatever it sets is in place before the
		// subclass inflates its layout.
		ActivityStyleHelper.apply(this);
		initLayout(savedInstanceState);
	}

	/**
	 * Gives subclasses and their helpers the support-library fragment manager, not the platform
	 * one.
	 */
	public FragmentManager obtainFragmentManager()
	{
		return getSupportFragmentManager();
	}

	@Override
	protected void onResume() {
		super.onResume();

		//友盟统计
		if (umengEnabled) {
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
	 * 子类必须要初始化布局
	 */
	public abstract void initLayout(Bundle savedInstanceState);
}
