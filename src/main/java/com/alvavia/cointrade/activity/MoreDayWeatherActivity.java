/*
 * Shows the forecast entries from MainActivity.weather as swipeable pages under a tab strip,
 * titled with the location's district plus its street when one is set. It depends on MainActivity
 * having already stored non-null weather and location.
 */
package com.alvavia.cointrade.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.adapter.WeatherPagerAdapter;
import com.alvavia.cointrade.customview.CategoryTabStrip;

public class MoreDayWeatherActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private CategoryTabStrip tabStrip;
	private FragmentManager fragmentManager;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_moredayweather);
		fragmentManager = obtainFragmentManager();
		initViews();
		// initViews has to run first, because it assigns viewPager and tabStrip, which are used
		// here.
		WeatherPagerAdapter adapter = new WeatherPagerAdapter(fragmentManager, MainActivity.weather.getForecasts());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}

	private void initViews() {
		findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
		// Example: district "海淀区" with street "中关村大街" gives the title "海淀区中关村大街"; an empty street
		// leaves just the district.
		String title = MainActivity.location.getDistrict();
		if (!TextUtils.isEmpty(MainActivity.location.getStreet())) {
			title += MainActivity.location.getStreet();
		}
		((TextView)findViewById(R.id.tv_title)).setText(title);
		tabStrip = (CategoryTabStrip) findViewById(R.id.news_Type);
		viewPager = (ViewPager) findViewById(R.id.vp_zdk);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_topTitleBack:
				finish();
				break;
		}
	}


}
