/*
 * Shows the app's main screen and drives the weather data that its tabs depend on. On start it
 * sets up the loading and error overlay, checks the app version and asks AddressLocator for the
 * device's location. A located district, or a city picked in SelectCityActivity when location
 * fails, is stored in the static location and passed to loadWeather. The response is parsed into
 * the static weather, and only then do the content and the first tab appear. The find and weather
 * tabs stay inert until that first load succeeds, and other screens read the static weather and
 * location fields.
 */
package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.mainpage.FindFragment;
import com.alvavia.cointrade.activity.mainpage.HomeFragment;
import com.alvavia.cointrade.activity.mainpage.WeatherFragment;
import com.alvavia.cointrade.bean.AddressLocation;
import com.alvavia.cointrade.bean.WeatherMessage;
import com.alvavia.cointrade.bean.WeatherMessage.EverydayWeatherMessage;
import com.alvavia.cointrade.utils.AddressLocator;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ToastUtils;
import com.alvavia.cointrade.utils.VersionUpdater;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主程序页面
 */
public class MainActivity extends BaseFragmentActivity implements
		AddressLocator.AddressLocationListener, HttpRequest.RequestCallback {
	/**
	 * Overwritten on every response to a weather URL, and set to null when parsing fails;
	 * MoreDayWeatherActivity builds its pages from it.
	 */
	public static WeatherMessage weather;
	public static String adImageUrl;
	/**
	 * Set from a location result, from a city chosen in SelectCityActivity, or replaced by a
	 * Beijing placeholder in loadWeather.
	 */
	public static AddressLocation location;
	public static String adPageUrl;

	public static boolean hasLocated = false;

	/**
	 * Used to build weather request URLs, and also in onRequestSuccess to tell weather responses
	 * apart by whether the URL contains it.
	 */
	private String weatherUrlPrefix = "http://t.weather.sojson.com/api/weather/city/";

	private FragmentManager fragmentManager;
	private HomeFragment calendarFragment;
	private FindFragment findFragment;
	private WeatherFragment weatherFragment;
	private EasyLayerFrameLayout easyLayout;
	private HttpRequester weatherRequester = new HttpRequester(this);

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// initViews must run before locating, because a location result calls loadWeather, which
		// uses easyLayout.
		setContentView(R.layout.activity_main);
		initViews();

		// Tabs are switched only after a weather response, so fragmentManager is already set by
		// then.
		fragmentManager = obtainFragmentManager();

		checkVersion();

		AddressLocator locator = new AddressLocator(this);
		locator.locate(this);
	}

	private void initViews() {
		easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_main);
		easyLayout.setNetWorkErrorView(new MainActivityNetworkErrorListener(this));
		easyLayout.setGetDataErrorView(new MainActivityDataErrorListener(this));
	}

	private void checkVersion() {
		VersionUpdater updater = new VersionUpdater(this);
		updater.checkVersion(0);
	}

	// 底栏切换部分.........................................
	//// 审情和天气布局，首次运行尚未读取服务器数据，不可点击
	private boolean weatherLoaded = false;
	/**
	 * Internal tab keys, separate from view ids. currentTab starts at -100, which matches no key,
	 * so the first switchTab always goes ahead and deselecting -100 changes no icon.
	 */
	private final int firstTabId = 1001, weatherTabId = 1002, findTabId = 1003;
	private int currentTab = -100;
	/**
	 * The find and weather tabs ignore clicks until weatherLoaded is true; the first tab always
	 * responds.
	 */
	public void onClick_Event(View v) {
		switch (v.getId()) {
			case R.id.relayout_find:
				if (weatherLoaded) switchTab(findTabId);
				break;
			case R.id.relayout_first:
				switchTab(firstTabId);
				break;
			case R.id.relayout_tianqi:
				if (weatherLoaded) switchTab(weatherTabId);
				break;
		}
	}

	/**
	 * An empty name falls back to 北京. A name with no city code also falls back, and location is
	 * replaced so its city and district read 北京 to match the data shown.
	 */
	final void loadWeather(String cityName) {
		// The loading view stays up until onRequestSuccess or onRequestFailure swaps it for
		// content or an error view.
		easyLayout.showLoading();

		// Example: a located district of "" becomes "北京" before the code lookup.
		if (TextUtils.isEmpty(cityName)) cityName = "北京";
		String cityCode = ApiConfig.getCityCode(cityName);
		// When ApiConfig has no code for the name, the request uses Beijing, and location is
		// rewritten so titles match that data.
		if (TextUtils.isEmpty(cityCode)) {
			location = new AddressLocation();
			location.setCity("北京");
			location.setDistrict("北京");
			cityCode = ApiConfig.getCityCode("北京");
		}
		// The city code is appended directly after the trailing slash of the prefix.
		String url = weatherUrlPrefix + cityCode;
		weatherRequester.request(url);
	}

	private void switchTab(int tabId) {
		// Selecting the current tab again does nothing, so icons are not redrawn and no
		// transaction is committed.
		if(tabId == currentTab) return;

		// Deselects the old tab's icon and selects the new one before recording it.
		updateTabIcon(currentTab, false);
		updateTabIcon(tabId, true);
		currentTab = tabId;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Hides every fragment created so far, then adds or shows only the chosen one, so exactly
		// one tab's content is visible. Each fragment is created on first selection and kept
		// afterwards.
		hideAllFragments(transaction);
		switch (currentTab) {
			case firstTabId:
				if (calendarFragment == null) {
					calendarFragment = new HomeFragment();
					transaction.add(R.id.mainPage_content, calendarFragment);
				} else transaction.show(calendarFragment);
				// The weather response can call this after the activity state is saved, where
				// commit() would throw.
				transaction.commitAllowingStateLoss();
				break;
			case findTabId:
				if (findFragment == null) {
					findFragment = new FindFragment();
					transaction.add(R.id.mainPage_content, findFragment);
				} else transaction.show(findFragment);
				transaction.commitAllowingStateLoss();
				break;
			case weatherTabId:
				if (weatherFragment == null) {
					weatherFragment = new WeatherFragment();
					transaction.add(R.id.mainPage_content, weatherFragment);
				} else transaction.show(weatherFragment);
				transaction.commitAllowingStateLoss();
				break;
		}
	}
	/**
	 * Swaps the icon and text colour of one tab between selected and unselected. An id that
	 * matches no tab, such as the initial -100, changes nothing.
	 */
	private void updateTabIcon(int tabId, boolean isSelect) {
		Resources resources=getResources();
		switch(tabId){
			case firstTabId:
				ImageView iv_first = ((ImageView) findViewById(R.id.iv_first));
				TextView tv_first = ((TextView) findViewById(R.id.tv_first));
				if(isSelect){
					iv_first.setImageResource(R.drawable.icon_mainpage_rilipage_select);
					tv_first.setTextColor(resources.getColor(R.color.blue_0498ff));
				}else{
					iv_first.setImageResource(R.drawable.icon_mainpage_rilipage_unselect);
					tv_first.setTextColor(resources.getColor(R.color.black_666666));
				}
				break;
			case findTabId:
				ImageView iv_find = ((ImageView) findViewById(R.id.iv_find));
				TextView tv_find = ((TextView) findViewById(R.id.tv_find));
				if(isSelect) {
					iv_find.setImageResource(R.drawable.icon_mainpage_findpage_select);
					tv_find.setTextColor(resources.getColor(R.color.blue_0498ff));
				}else{
					iv_find.setImageResource(R.drawable.icon_mainpage_findpage_unselect);
					tv_find.setTextColor(resources.getColor(R.color.black_666666));
				}
				break;
			case weatherTabId:
				ImageView iv_tianqi  =((ImageView)findViewById(R.id.iv_tianqi));
				TextView tv_tianqi=	((TextView)findViewById(R.id.tv_tianqi));
				if(isSelect){
					iv_tianqi.setImageResource(R.drawable.icon_mainpage_tianqipage_select);
					tv_tianqi.setTextColor(resources.getColor(R.color.blue_0498ff));
				}else{
					iv_tianqi.setImageResource(R.drawable.icon_mainpage_tianqipage_unselect);
					tv_tianqi.setTextColor(resources.getColor(R.color.black_666666));
				}
				break;
		}
	}

	private void hideAllFragments(FragmentTransaction transaction){
		if (calendarFragment!=null)
			transaction.hide(calendarFragment);
		if (weatherFragment!=null)
			transaction.hide(weatherFragment);
		if (findFragment!=null)
			transaction.hide(findFragment);
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN){
			// Two back presses within 1500 ms exit the app. Example: a press at 10000 ms shows the
			// hint; a press at 11000 ms (gap 1000) finishes the activity and exits the process; a
			// press at 12000 ms instead (gap 2000) shows the hint again and resets the time. The
			// event is consumed either way.
			if (System.currentTimeMillis() - lastBackPressTime > 1500){
				ToastUtils.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			}else {
				finish();
				System.exit(0);
			}
			return true;
		}else return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestSuccess(String tag, String url, String result) {
		// Only weather responses are handled here. A parse failure leaves weather null and shows
		// the data error view.
		if (url.contains(weatherUrlPrefix)) {
			weather = parseWeather(result);
			if (weather!=null) {
				weatherLoaded = true;
				easyLayout.showContent();
				// Shows the first tab once data exists. If it is already selected, switchTab
				// returns without doing anything.
				switchTab(firstTabId);
			} else easyLayout.showGetDataError();
		}
	}

	@Override
	public void onRequestFailure(String tag, String url, RequestFailureCode code) {
		// A connection failure gets the network error view; every other failure code gets the data
		// error view.
		switch (code) {
			case NETWORK_CONNECT_FAILURE:
				easyLayout.showNetworkError();
				break;
			default:
				easyLayout.showGetDataError();
				break;
		}
	}

	/**
	 * Returns null unless status is 200. Any missing required field or malformed JSON throws, and
	 * the catch below also returns null.
	 */
	public WeatherMessage parseWeather(String jsonData) {
		try {
			JSONObject js = new JSONObject(jsonData);
			if (js.getInt("status") == 200) {
				WeatherMessage weatherMessage = new WeatherMessage();
				// The first 10 characters of "time" become the date; characters 8 and 9 of it are
				// later matched against each forecast's "date".
				weatherMessage.setDate(js.getString("time").substring(0, 10));
				weatherMessage.setParentCity(js.getJSONObject("cityInfo").getString("parent"));
				weatherMessage.setUpdateTime(js.getJSONObject("cityInfo").getString("updateTime"));
				JSONObject realTime = js.getJSONObject("data");
				weatherMessage.setHumidity(realTime.getString("shidu"));
				weatherMessage.setPm25(realTime.getString("pm25"));
				weatherMessage.setQuality(realTime.getString("quality"));
				weatherMessage.setTemperature(realTime.getString("wendu"));
				weatherMessage.setColdAdvice(realTime.getString("ganmao"));

				// The list holds yesterday's entry first, labelled 昨天, followed by the forecast
				// entries in array order.
				ArrayList<EverydayWeatherMessage> items = new ArrayList<>();
				JSONObject everyday = realTime.getJSONObject("yesterday");
				EverydayWeatherMessage item = weatherMessage.new EverydayWeatherMessage();
				item.setAqi(everyday.getString("aqi"));
				item.setDay(everyday.getString("date"));
				item.setWindPower(everyday.getString("fl"));
				item.setWindDirection(everyday.getString("fx"));
				item.setWeatherType(everyday.getString("type"));
				item.setNotice(everyday.getString("notice"));
				// The "高温" and "低温" labels are stripped so only the temperature text remains.
				item.setTempHigh(everyday.getString("high").replace("高温",""));
				item.setTempLow(everyday.getString("low").replace("低温",""));
				item.setDate(everyday.getString("ymd"));
				item.setWeek("昨天");
				item.setSunriseTime(everyday.getString("sunrise"));
				item.setSunsetTime(everyday.getString("sunset"));

				items.add(item);

				JSONArray array = realTime.getJSONArray("forecast");
				for (int i = 0; i < array.length(); i++) {
					everyday = array.getJSONObject(i);
					item = weatherMessage.new EverydayWeatherMessage();
					// In forecast entries "aqi" may be missing and falls back to "未知"; a missing
					// "notice" is left unset. Every other field is required.
					try {
						item.setAqi(everyday.getString("aqi"));
					} catch (Exception e) {
						item.setAqi("未知");
					}

					item.setDay(everyday.getString("date"));
					item.setWindPower(everyday.getString("fl"));
					item.setWindDirection(everyday.getString("fx"));
					item.setWeatherType(everyday.getString("type"));
					try {
						item.setNotice(everyday.getString("notice"));
					} catch (Exception e) {

					}

					item.setTempHigh(everyday.getString("high").replace("高温",""));
					item.setTempLow(everyday.getString("low").replace("低温",""));
					// The entry whose "date" equals the date's characters 8–9 becomes today and
					// supplies the summary temperatures and weather type. If several match, the
					// last one wins; if none match, today stays unset.
					if (item.getDay().equals(weatherMessage.getDate().substring(8, 10))) {
						weatherMessage.setToday(item);
						weatherMessage.setTempHigh(item.getTempHigh().replace("高温",""));
						weatherMessage.setTempLow(item.getTempLow().replace("低温",""));
						weatherMessage.setWeatherType(item.getWeatherType());
					}
					item.setDate(everyday.getString("ymd"));
					// The entry whose ymd equals the full date is labelled 今天; every other entry
					// keeps its own week text.
					if (everyday.getString("ymd").equals(weatherMessage.getDate())) {
						item.setWeek("今天");
					} else {
						item.setWeek(everyday.getString("week"));
					}

					item.setSunriseTime(everyday.getString("sunrise"));
					item.setSunsetTime(everyday.getString("sunset"));
					items.add(item);
				}
				weatherMessage.setForecasts(items);
				return weatherMessage;
			} else return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onLocationResult(AddressLocation location) {
		// A null result shows a hint and opens SelectCityActivity with request code 222, whose
		// result arrives in onActivityResult.
		if (location != null) {
			MainActivity.location = location;
			loadWeather(MainActivity.location.getDistrict());
		} else {
			ToastUtils.show("定位失败,请选择城市");
			Intent intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("requestCode", 222);
			startActivityForResult(intent, 222);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is unchecked; a result without data, such as a cancel, loads
		// nothing. The returned "city" extra is used as the district, and ApiConfig maps it to the
		// city name.
		if (requestCode == 222 && data != null) {
			AddressLocation location = new AddressLocation();
			location.setCity(ApiConfig.getCityName(data.getStringExtra("city")));
			location.setDistrict(data.getStringExtra("city"));
			MainActivity.location = location;
			loadWeather(location.getDistrict());
		}
	}

}
