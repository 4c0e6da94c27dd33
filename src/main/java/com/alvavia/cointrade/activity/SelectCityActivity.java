/*
 * City picker screen. It reads every city from the city.json asset, shows the hot ones in a grid,
 * and filters all cities by name as the user types. Tapping a hot city or a search result returns
 * its name to the caller and finishes. The back button only asks the user to pick a city, so
 * leaving through it does nothing.
 */
package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.adapter.CityItemClickListener;
import com.alvavia.cointrade.adapter.CityListAdapter;
import com.alvavia.cointrade.adapter.HotCityGridAdapter;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.bean.City;
import com.alvavia.cointrade.utils.ToastUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity implements TextWatcher, View.OnClickListener, CityItemClickListener {
	private EasyLayerFrameLayout emptyLayout;//搜索结果的提示布局
	private EditText searchEdit;//搜索文本
	private GridView hotCityGrid;//显示热门城市的列表
	private ListView searchResultList;//搜索结果内容列表
	
	private Intent resultIntent;//返回结果的Intent
	/**
	 * The caller's request code is sent back as the result code of setResult.
	 */
	private int requestCode;//请求的请求码，返回结果的时候也要按照请求码来返回

	private List<City> searchResults = new ArrayList<>();//搜索结果内容
	/**
	 * Filled once from the asset; searches are filtered from this list, while hotCities holds the
	 * same City objects where is_hot is 1.
	 */
	private List<City> allCities = new ArrayList<>(); //所有的城市
	private List<City> hotCities = new ArrayList<>(); //热门城市列表
	private HotCityGridAdapter hotCityAdapter;//热门城市适配器
	private CityListAdapter searchResultAdapter;//搜索结果适配器

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectcity);
		// With no requestCode extra this is 0, and 0 is then also the result code.
		requestCode = getIntent().getIntExtra("requestCode", 0);

		initViews();//初始化视图内容
		
		//初始化热门城市列表内容和适配器
		hotCityAdapter = new HotCityGridAdapter(this, hotCities, this);
		hotCityGrid.setAdapter(hotCityAdapter);
		searchResultAdapter = new CityListAdapter(this, searchResults, this);
		searchResultList.setAdapter(searchResultAdapter);
		
		// This runs after the adapters exist, because loading calls notifyDataSetChanged on the
		// hot-city adapter.
		loadCityAsset();//从assets加载城市
	}

	/**
	 * 初始化视图内容
	 */
	private void initViews() {
		findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
		hotCityGrid = (GridView) findViewById(R.id.gd_city);
		searchResultList = (ListView) findViewById(R.id.lv_city);
		searchEdit = (EditText) findViewById(R.id.et_name);
		searchEdit.addTextChangedListener(this);
		emptyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_search);
		emptyLayout.setNoDataHint(0, "未找到相关城市信息"); 
	}
	
	/*** 点击返回按钮时只提示用户先选择城市*/
	@Override
	public void onClick(View v) {
		// The back button only shows a toast and does not finish, so the user has to pick a city
		// to leave.
		if(v.getId() == R.id.btn_topTitleBack){
			ToastUtils.show("请选择城市");
		}
	}

	/**
	 * 读取assets下的city.json并解析出城市
	 */
	private void loadCityAsset() {
		// The asset is read synchronously on the UI thread while initLayout runs.
		AssetManager assetManager = AppApplication.appContext.getResources().getAssets(); //获取文件的管理器
		StringBuilder builder = new StringBuilder(); //存放读取到JSon
		try {
			//获取assets文件夹下city.json文件输入流
			InputStream is = assetManager.open("city.json"); 
			// The file is read in chunks of up to 30000 bytes, and each chunk is appended until
			// read returns -1.
			byte[] bytes = new byte[30000];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				builder.append(new String(bytes, 0, len));
			}
			is.close();//关闭输入流
		} catch (Exception e) {
			// If opening or reading fails, the builder keeps what was read so far; an empty string
			// then fails parsing and leaves both lists empty.
			e.printStackTrace();
		}
		parseCityJson(builder.toString());//解析得到的JSon
		// The grid adapter already holds hotCities, so it only needs a refresh after parsing fills
		// that list.
		hotCityAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击热门城市或搜索结果中的城市时，将所选城市名作为结果返回
	 */
	@Override
	public void onItemClick(int module, int position) {
		// Module 0 is the hot-city grid and module 1 is the search-result list; position indexes
		// into the matching list.
		switch (module) {
		case 0:
			resultIntent = new Intent();
			resultIntent.putExtra("city", hotCities.get(position).getName());
			// The result carries only the chosen city's name under the key city.
			setResult(requestCode, resultIntent);
			finish();
			break;
		case 1:
			resultIntent = new Intent();
			resultIntent.putExtra("city", searchResults.get(position).getName());
			setResult(requestCode, resultIntent);
			finish();
			break;
		}
	}

	/**
	 * 解析assets下得到的Json文件，得到城市
	 */
	private void parseCityJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray cityJsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < cityJsonArray.length(); i++) {
				JSONObject cityObject = cityJsonArray.getJSONObject(i);
				City city = new City();
				city.setCityId(cityObject.getInt("id"));
				city.setName(cityObject.getString("name"));
				allCities.add(city);
				// Every entry must have id, name and is_hot; if one is missing, the exception
				// stops the loop, and the cities before it stay in the lists.
				if (cityObject.getInt("is_hot") == 1) {
					hotCities.add(city);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 输入框内容变化时，按输入的关键字过滤城市
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole field is read and trimmed, not just the changed part, so "  ab " searches for
		// "ab".
		String keyword = searchEdit.getText().toString().trim();
		// A blank or empty field hides the search layer, shows the recommended cities again and
		// clears old results.
		if (TextUtils.isEmpty(keyword)) {
			findViewById(R.id.layout_recommendCityList).setVisibility(View.VISIBLE);
			searchResults.clear();
			searchResultAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
			return;
		}
		//比对当前输入的列表内容，当包含在城市列表中时添加进搜索结果
		searchResults.clear();
		for (City city : allCities) {
			// This is a plain substring match on the name, so every city whose name contains the
			// keyword anywhere is kept, in asset order.
			if (city.getName().contains(keyword)) {
				searchResults.add(city);
			}
		}
		// With no match, the layer shows its no-data hint set in initViews; otherwise it shows the
		// refreshed list.
		if (searchResults.isEmpty()) {
			emptyLayout.showNoData();
		} else {
			emptyLayout.showContent();
			searchResultAdapter.notifyDataSetChanged();
		}
		// Whenever the keyword is non-empty, the recommended list is hidden so only the search
		// layer shows.
		findViewById(R.id.layout_recommendCityList).setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
