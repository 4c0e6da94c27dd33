/*
 * Shows current conditions, life indices, up to five forecast days with a temperature line chart,
 * and a sunrise/sunset view for the user's city. onCreateView binds the views and calls
 * loadWeather, which shows the loading layer and requests lifestyle indices for
 * MainActivity.location's city; the reply arrives through onRequestSuccess or onRequestFailure. A
 * non-empty index list swaps in the content layer and runs updateViews, which fills most fields
 * from the static MainActivity.weather, so that object and MainActivity.location must already be
 * set when this fragment loads. Failures switch the layout to a network-error or data-error layer
 * instead.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.DownAppActivity;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.activity.MoreDayWeatherActivity;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.bean.WeatherIndex;
import com.alvavia.cointrade.bean.WeatherMessage;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.customview.tianqi.SunRiseAndDownChartView;
import com.alvavia.cointrade.httprequest.HttpRequest.RequestCallback;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.DateUtil;
import com.alvavia.cointrade.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页面天气界面
 *
 */
public class WeatherFragment extends Fragment implements View.OnClickListener, RequestCallback {

	/**
	 * The city name is appended raw, without URL encoding; onRequestSuccess recognises the reply
	 * by checking that its URL contains this prefix, so changing it changes both the request and
	 * the match.
	 */
	private String weatherUrl = "https://free-api.heweather.net/s6/weather/lifestyle?key=YOUR_API_KEY&location=";

	private LineChart tempChart;
	/**
	 * Created with this fragment as the callback, so every reply, success or failure, comes back
	 * to onRequestSuccess or onRequestFailure below.
	 */
	private HttpRequester requester = new HttpRequester(this);
	private View rootView;
	/**
	 * Chart points for daily highs and lows; updateForecast clears and refills both lists on each
	 * update, and drawChart hands them to the line chart.
	 */
	private ArrayList<Entry> highEntries = new ArrayList<>();
	private ArrayList<Entry> lowEntries = new ArrayList<>();
	private EasyLayerFrameLayout easyLayerFrame;
	/**
	 * Reassigned on every tap in onClick; nothing else in this class reads it.
	 */
	private Intent intent;
	private SunRiseAndDownChartView sunChart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment framework attaches the returned view itself.
		this.rootView = inflater.inflate(R.layout.fragment_mainpage_tianqi, null);
		// initViews must run before loadWeather, which calls showLoading on the layer layout that
		// initViews looks up.
		initViews();
		loadWeather();
		return rootView;
	}

	private void initViews() {
		rootView.findViewById(R.id.iv_adpic).setOnClickListener(this);
		rootView.findViewById(R.id.sv_bxgif).setOnClickListener(this);
		rootView.findViewById(R.id.btn_lookMoreTianqi).setOnClickListener(this);
		tempChart = (LineChart) rootView.findViewById(R.id.wendulinechart);
		easyLayerFrame = (EasyLayerFrameLayout) rootView.findViewById(R.id.easyLayout_main);
		// Separate retry views for a connection failure and for a bad or empty reply;
		// onRequestFailure and onRequestSuccess choose which one to show.
		easyLayerFrame.setNetWorkErrorView(new WeatherNetworkRetryListener(this));
		easyLayerFrame.setGetDataErrorView(new WeatherDataRetryListener(this));
		sunChart = (SunRiseAndDownChartView) rootView.findViewById(R.id.sunView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lookMoreTianqi:
			// Opens the multi-day forecast screen with no extras, started from the root view's
			// context.
			intent = new Intent(rootView.getContext(), MoreDayWeatherActivity.class);
			rootView.getContext().startActivity(intent);
			break;
		// The ad image and the GIF both open DownAppActivity, with MainActivity.adPageUrl passed
		// under the extra key "url".
		case R.id.iv_adpic:
		case R.id.sv_bxgif:
			intent = new Intent(rootView.getContext(), DownAppActivity.class);
			intent.putExtra("url", MainActivity.adPageUrl);
			rootView.getContext().startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the loading layer first, so it stays up until a callback replaces it with content or
	 * an error layer. MainActivity.location must be non-null when this runs.
	 */
	final void loadWeather() {
		easyLayerFrame.showLoading();
		requester.request(weatherUrl + MainActivity.location.getCity());
	}

	/**
	 * 加载温度图表
	 */
	private void drawChart(ArrayList<Entry> highEntries, ArrayList<Entry> lowEntries) {
		// Touch, drag, scaling and pinch zoom are all switched off, so the chart only displays
		// data.
		tempChart.setTouchEnabled(false);
		tempChart.setDragEnabled(false);
		tempChart.setScaleEnabled(false);
		tempChart.setDrawBorders(false);
		tempChart.setScaleYEnabled(false);
		tempChart.setDescription(null);
		tempChart.a(1000);
		tempChart.setPinchZoom(false);
		tempChart.setDrawGridBackground(false);

		tempChart.getAxisLeft().a(false);
		tempChart.getAxisRight().a(false);

		tempChart.getXAxis().b(false);
		tempChart.getAxisLeft().b(false);
		tempChart.getAxisRight().b(false);
		tempChart.getLegend().b(false);

		// The high line is added first and the low line second; both use the forecast day index 0
		// to 4 as x.
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(createDataSet(0,highEntries));
		dataSets.add(createDataSet(1,lowEntries));

		// Text the chart shows when it has no data to draw.
		tempChart.setNoDataText("数据获取失败!");

		// 绑定数据
		LineData data = new LineData(dataSets);
		tempChart.setData(data);
		// Forces a redraw so the new data appears without waiting for another layout pass.
		tempChart.invalidate();
	}

	/**
	 * 创建折线
	 *
	 * @param type
	 *            0:高温线;1:低温线
	 */
	private LineDataSet createDataSet(int type,ArrayList<Entry> entries) {
		LineDataSet set = new LineDataSet(entries, "");
		// Type 0 colours the set yellow and type 1 blue; any other value skips both colour calls
		// and keeps the set's defaults, while the calls below apply to every type.
		if (0 == type) {
			set.c(getResources().getColor(R.color.yellow_fdc72f));
			set.h(getResources().getColor(R.color.yellow_fdc72f));
		} else if (1 == type) {
			set.c(getResources().getColor(R.color.blue_0498ff));
			set.h(getResources().getColor(R.color.blue_0498ff));
		}
		set.d(getResources().getColor(R.color.black_333333));
		set.a(12f);
		// Each set gets its own TemperatureFormatter, so point values render as whole degrees, for
		// example 28.0 shows as "28℃".
		set.a(new TemperatureFormatter(this));
		set.a(false);
		return set;
	}

	@Override
	public void onRequestSuccess(String from, String url, String responseString) {
		// Only replies to the weather URL are handled; a reply for any other URL is ignored.
		if (url.contains(weatherUrl)) {
			// parseLifestyle creates its list before any parsing, so it returns a non-null list
			// here and the size log below cannot throw.
			List<WeatherIndex> lifeIndices = parseLifestyle(responseString);

			LogUtil.log("test", "ssssssss=" + lifeIndices.size());
			// An empty list covers a status other than "ok", an empty lifestyle array or a parse
			// error before the first entry; each of these shows the data-error layer.
			if (lifeIndices != null && !lifeIndices.isEmpty()) {
				easyLayerFrame.showContent();
				updateViews(lifeIndices);
			} else {
				easyLayerFrame.showGetDataError();
			}
		}
	}

	@Override
	public void onRequestFailure(String from, String url, RequestFailureCode code) {
		// Shared failure handling runs first, then the layer is chosen: only a connection failure
		// shows the network-error view, every other code the data-error view.
		ApiConfig.handleRequestFailure(code);
		switch (code) {
		case NETWORK_CONNECT_FAILURE:
			easyLayerFrame.showNetworkError();
			break;
		default:
			easyLayerFrame.showGetDataError();
			break;
		}
	}

	/**
	 * 解析生活指数
	 */
	private List<WeatherIndex> parseLifestyle(String responseString) {
		List<WeatherIndex> lifeIndices = null;
		try {

			// The list exists before any JSON call, so every path returns a non-null list; if
			// parsing throws partway through the loop, entries already added are still returned.
			lifeIndices = new ArrayList<>();
			JSONObject obj = new JSONObject(responseString);
			JSONArray array = obj.getJSONArray("HeWeather6");
			// Only the first element of the HeWeather6 array is read; any further elements are
			// ignored.
			JSONObject jsonObj = array.getJSONObject(0);
			// Any status other than "ok" leaves the list empty, which onRequestSuccess treats as a
			// data error.
			if ("ok".equals(jsonObj.getString("status"))) {

				JSONArray array02 = jsonObj.getJSONArray("lifestyle");
				for (int i = 0; i < array02.length(); i++) {
					JSONObject obj02 = array02.getJSONObject(i);

					WeatherIndex weatherIndex = new WeatherIndex();
					// The type value is the key that updateIndexViews switches on, and brf is the
					// short level it displays.
					weatherIndex.setIndexName(obj02.getString("type"));
					weatherIndex.setIndexLevel(obj02.getString("brf"));
					weatherIndex.setIndexDetail(obj02.getString("txt"));

					lifeIndices.add(weatherIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lifeIndices;
	}

	/**
	 * 更新ui
	 */
	private void updateViews(List<WeatherIndex> lifeIndices) {
		// The district is appended straight after the city with no separator, and only when it is
		// non-empty. MainActivity.weather must be non-null from here on.
		String cityName = MainActivity.location.getCity();
		if (!TextUtils.isEmpty(MainActivity.location.getDistrict())) {
			cityName = cityName + MainActivity.location.getDistrict();
		}
		((TextView) rootView.findViewById(R.id.tv_cityName)).setText(cityName);
		((TextView) rootView.findViewById(R.id.tv_updataTime)).setText("更新时间:" + MainActivity.weather.getUpdateTime());
		((TextView) rootView.findViewById(R.id.tv_wendu)).setText(MainActivity.weather.getTemperature() + "°C");
		((TextView) rootView.findViewById(R.id.tv_tiqiHint))
				.setText(MainActivity.weather.getTempLow() + " ~" + MainActivity.weather.getTempHigh());
		// getDate() is read as a "yyyy-MM-dd" string: characters 5–6 are the month and 8–9 the
		// day. Leading zeros stay, so month 03 and day 08 give "03月08日". A string shorter than 10
		// characters throws, and nothing here catches it.
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(MainActivity.weather.getDate().substring(5, 7)).append("月")
				.append(MainActivity.weather.getDate().substring(8, 10)).append("日 ");
		// The lunar date is appended only when present, after the trailing space left by "日 ".
		if (!TextUtils.isEmpty(MainActivity.weather.getLunarDate()))
			dateBuilder.append(MainActivity.weather.getLunarDate());

		((TextView) rootView.findViewById(R.id.tv_nongli)).setText(dateBuilder.toString());
		((TextView) rootView.findViewById(R.id.tv_tiqi)).setText(MainActivity.weather.getWeatherType());
		((ImageView) rootView.findViewById(R.id.iv_tianqiPic))
				.setImageResource(this.weatherIconRes(MainActivity.weather.getToday().getWeatherType()));
		((TextView) rootView.findViewById(R.id.tv_tianqiHint)).setText(MainActivity.weather.getToday().getNotice());
		((TextView) rootView.findViewById(R.id.tv_fengxiang)).setText(MainActivity.weather.getToday().getWindDirection());
		((TextView) rootView.findViewById(R.id.tv_fengsu)).setText(MainActivity.weather.getToday().getWindPower());
		((TextView) rootView.findViewById(R.id.tv_kongqizhiliang)).setText(MainActivity.weather.getToday().getAqi());
		TextView tvKKongqi = ((TextView) rootView.findViewById(R.id.tv_kongqizhiliangzhishu));
		// getAqi must be an integer string; anything else throws NumberFormatException, which
		// nothing here catches. Bands: up to 50 is 优 on green, 51 to 100 is 良 on yellow, above 100
		// is 差 on red, so an AQI of 75 shows 良 on yellow.
		int aqi = Integer.parseInt(MainActivity.weather.getToday().getAqi());
		if (aqi <= 50) {
			tvKKongqi.setText("优");
			tvKKongqi.setBackgroundColor(getResources().getColor(R.color.green_30b50d));
		} else if (aqi <= 100) {
			tvKKongqi.setText("良");
			tvKKongqi.setBackgroundColor(getResources().getColor(R.color.yellow_f9920e));
		} else {
			tvKKongqi.setText("差");
			tvKKongqi.setBackgroundColor(getResources().getColor(R.color.red_df461f));
		}
		((TextView) rootView.findViewById(R.id.tv_sidu)).setText(MainActivity.weather.getPm25());
		((TextView) rootView.findViewById(R.id.tv_pm)).setText(MainActivity.weather.getHumidity());

		// Index views whose type key never arrives in this reply keep their previous text.
		updateIndexViews(lifeIndices);
		// The animated banner and the ad image are made visible only once a location has been
		// found; otherwise this block leaves their visibility unchanged.
		if (MainActivity.hasLocated) {
			SimpleDraweeView gifView = (SimpleDraweeView) rootView.findViewById(R.id.sv_bxgif);
			gifView.setVisibility(View.VISIBLE);
			String uri = "res://" + AppApplication.appContext.getPackageName() + "/" + R.drawable.img_banner;
			PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true);
			gifView.setController(controllerBuilder.build());
			rootView.findViewById(R.id.iv_adpic).setVisibility(View.VISIBLE);
			SimpleDraweeView adView = (SimpleDraweeView) rootView.findViewById(R.id.iv_adpic);
			adView.setImageURI(Uri.parse(MainActivity.adImageUrl));
		}
		// A bad forecast temperature throws out of updateViews here, so the sun chart and the
		// sunrise and sunset labels below are then never set; updateSunChart instead swallows its
		// own parse errors.
		updateForecast(MainActivity.weather.getForecasts());
		updateSunChart();
		((TextView) rootView.findViewById(R.id.tv_suntime_rise))
				.setText(MainActivity.weather.getToday().getSunriseTime());
		((TextView) rootView.findViewById(R.id.tv_suntime_down))
				.setText(MainActivity.weather.getToday().getSunsetTime());
	}

	/**
	 * 加载日出日落图表
	 */
	private void updateSunChart() {
		try {
			// Times are read as "HH:mm": "05:42" becomes setSunriseTime(5, 42). A missing part or
			// non-number throws at the failing call and is caught below, so setters that already
			// ran keep their values.
			String rise[] = MainActivity.weather.getToday().getSunriseTime().split(":");
			String down[] = MainActivity.weather.getToday().getSunsetTime().split(":");
			sunChart.setSunriseTime(Integer.parseInt(rise[0]), Integer.parseInt(rise[1]));
			sunChart.setSunsetTime(Integer.parseInt(down[0]), Integer.parseInt(down[1]));
			long currentTime = System.currentTimeMillis();
			// The current time is passed to DateUtil.getDateField in seconds, once with field 3
			// and once with field 4, for the two arguments of setCurrentTime.
			sunChart.setCurrentTime(DateUtil.getDateField(currentTime / 1000, 3),
					DateUtil.getDateField(currentTime / 1000, 4));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a weather description to a white icon for the current-conditions panel; an unmatched
	 * description returns 0, and a null one throws NullPointerException because a switch on a null
	 * String does.
	 */
	private int weatherIconRes(String weather) {

		int weatherType = 0;

		switch (weather) {
		case "小雨":
			weatherType = R.drawable.icon_tianqi_white_xiaoyu;
			break;
		case "小到中雨":
		case "中雨":
			weatherType = R.drawable.icon_tianqi_white_zhongyu;
			break;
		case "大雨":
		case "大到暴雨":
		case "暴雨":
		case "暴雨到大暴雨":
		case "大暴雨":
		case "大暴雨到特大暴雨":
		case "特大暴雨":
			weatherType = R.drawable.icon_tianqi_white_dayu;
			break;
		case "阵雨":
			weatherType = R.drawable.icon_tianqi_white_zhengyu;
			break;
		case "雷阵雨":
			weatherType = R.drawable.icon_tianqi_white_leizhengyu;
			break;
		case "雨夹雪":
		case "冻雨":
			weatherType = R.drawable.icon_tianqi_white_yujiaxue;
			break;
		case "雷阵雨伴有冰雹":
		case "冰雹":
			weatherType = R.drawable.icon_tianqi_white_bingbao;
			break;
		case "小雪":
			weatherType = R.drawable.icon_tianqi_white_xiaoxue;
			break;
		case "小到中雪":
		case "中雪":
			weatherType = R.drawable.icon_tianqi_white_zhongxue;
			break;
		case "中到大雪":
		case "大雪":
			weatherType = R.drawable.icon_tianqi_white_daxue;
			break;
		case "大到暴雪":
		case "暴雪":
		case "阵雪":
			weatherType = R.drawable.icon_tianqi_white_dabaoxue;
			break;
		case "晴":
			weatherType = R.drawable.icon_tianqi_white_qing;
			break;
		case "多云":
			weatherType = R.drawable.icon_tianqi_white_duoyun;
			break;
		case "阴":
			weatherType = R.drawable.icon_tianqi_white_yin;
			break;
		case "强沙尘暴":
		case "沙尘暴":
		case "沙尘":
		case "扬沙":
			weatherType = R.drawable.icon_tianqi_white_shachen;
			break;
		case "雾":
		case "大雾":
		case "中雾":
			weatherType = R.drawable.icon_tianqi_white_wu;
			break;
		case "霾":
		case "雾霾":
			weatherType = R.drawable.icon_tianqi_white_wumai;
			break;
		}

		return weatherType;
	}

	/**
	 * 更新指数界面
	 */
	private void updateIndexViews(List<WeatherIndex> lifeIndices) {
		// Null or empty input changes nothing. Each index is routed by its type key to one view;
		// unknown keys are skipped, and a repeated key overwrites the earlier level.
		if (lifeIndices != null && !lifeIndices.isEmpty())
			for (WeatherIndex weatherIndex : lifeIndices) {

				switch (weatherIndex.getIndexName()) {
				// 舒适度
				case "comf":
					((TextView) rootView.findViewById(R.id.tv_ssdzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 穿衣
				case "drsg":
					((TextView) rootView.findViewById(R.id.tv_cyzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 感冒
				case "flu":
					((TextView) rootView.findViewById(R.id.tv_gmzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 洗车
				case "cw":
					((TextView) rootView.findViewById(R.id.tv_xczs)).setText(weatherIndex.getIndexLevel());
					break;
				// 运动
				case "sport":
					((TextView) rootView.findViewById(R.id.tv_ydzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 旅游
				case "trav":
					((TextView) rootView.findViewById(R.id.tv_lyzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 紫外线
				case "uv":
					((TextView) rootView.findViewById(R.id.tv_zwxzs)).setText(weatherIndex.getIndexLevel());
					break;
				// 空气
				case "air":
					((TextView) rootView.findViewById(R.id.tv_kqzs)).setText(weatherIndex.getIndexLevel());
					break;
				}
			}
	}

	/**
	 * 更新预报界面
	 */
	private void updateForecast(ArrayList<WeatherMessage.EverydayWeatherMessage> forecasts) {
		// Null or empty forecasts leave both the day labels and the chart untouched, since
		// drawChart is called only inside this branch.
		if (forecasts != null && !forecasts.isEmpty()) {

			// The entry lists are fields, so they are cleared first; otherwise a second load would
			// append another set of points to each line.
			highEntries.clear();
			lowEntries.clear();
			// At most five days are shown; extra forecasts are ignored, and with fewer than five
			// the unused slots keep their previous text.
			for (int i = 0; i < forecasts.size() && i < 5; i++) {

				// Temperatures arrive as strings such as "28℃": the ℃ suffix is removed, the rest
				// trimmed and parsed, giving 28 at x = i. A non-integer value throws
				// NumberFormatException out of this method.
				highEntries.add(new Entry(i,
						Integer.parseInt(forecasts.get(i).getTempHigh().replace("℃", "").trim())));
				lowEntries
						.add(new Entry(i, Integer.parseInt(forecasts.get(i).getTempLow().replace("℃", "").trim())));
				// Each of the five day indices writes to its own set of numbered views; the cases
				// differ only in which ids they use.
				switch (i) {
				case 0:
					((TextView) rootView.findViewById(R.id.tv_week01)).setText(forecasts.get(i).getWeek());
					((TextView) rootView.findViewById(R.id.tv_data01)).setText(formatDate(forecasts.get(i).getDate()));
					((ImageView) rootView.findViewById(R.id.tv_tqpic01))
							.setImageResource(this.dayIconRes(forecasts.get(i).getWeatherType()));
					((TextView) rootView.findViewById(R.id.tv_type01)).setText(forecasts.get(i).getWeatherType());
					((TextView) rootView.findViewById(R.id.tv_fengxiang01)).setText(forecasts.get(i).getWindDirection());
					((TextView) rootView.findViewById(R.id.tv_fengli01)).setText(forecasts.get(i).getWindPower());
					break;
				case 1:
					((TextView) rootView.findViewById(R.id.tv_week02)).setText(forecasts.get(i).getWeek());
					((TextView) rootView.findViewById(R.id.tv_data02)).setText(formatDate(forecasts.get(i).getDate()));
					((ImageView) rootView.findViewById(R.id.tv_tqpic02))
							.setImageResource(this.dayIconRes(forecasts.get(i).getWeatherType()));
					((TextView) rootView.findViewById(R.id.tv_type02)).setText(forecasts.get(i).getWeatherType());
					((TextView) rootView.findViewById(R.id.tv_fengxiang02)).setText(forecasts.get(i).getWindDirection());
					((TextView) rootView.findViewById(R.id.tv_fengli02)).setText(forecasts.get(i).getWindPower());
					break;
				case 2:
					((TextView) rootView.findViewById(R.id.tv_week03)).setText(forecasts.get(i).getWeek());
					((TextView) rootView.findViewById(R.id.tv_data03)).setText(formatDate(forecasts.get(i).getDate()));
					((ImageView) rootView.findViewById(R.id.tv_tqpic03))
							.setImageResource(this.dayIconRes(forecasts.get(i).getWeatherType()));
					((TextView) rootView.findViewById(R.id.tv_type03)).setText(forecasts.get(i).getWeatherType());

					((TextView) rootView.findViewById(R.id.tv_fengxiang03)).setText(forecasts.get(i).getWindDirection());
					((TextView) rootView.findViewById(R.id.tv_fengli03)).setText(forecasts.get(i).getWindPower());
					break;
				case 3:
					((TextView) rootView.findViewById(R.id.tv_week04)).setText(forecasts.get(i).getWeek());
					((TextView) rootView.findViewById(R.id.tv_data04)).setText(formatDate(forecasts.get(i).getDate()));
					((ImageView) rootView.findViewById(R.id.tv_tqpic04))
							.setImageResource(this.dayIconRes(forecasts.get(i).getWeatherType()));
					((TextView) rootView.findViewById(R.id.tv_type04)).setText(forecasts.get(i).getWeatherType());

					((TextView) rootView.findViewById(R.id.tv_fengxiang04)).setText(forecasts.get(i).getWindDirection());
					((TextView) rootView.findViewById(R.id.tv_fengli04)).setText(forecasts.get(i).getWindPower());
					break;
				case 4:
					((TextView) rootView.findViewById(R.id.tv_week05)).setText(forecasts.get(i).getWeek());
					((TextView) rootView.findViewById(R.id.tv_data05)).setText(this.formatDate(forecasts.get(i).getDate()));
					((ImageView) rootView.findViewById(R.id.tv_tqpic05))
							.setImageResource(this.dayIconRes(forecasts.get(i).getWeatherType()));
					((TextView) rootView.findViewById(R.id.tv_type05)).setText(forecasts.get(i).getWeatherType());

					((TextView) rootView.findViewById(R.id.tv_fengxiang05)).setText(forecasts.get(i).getWindDirection());
					((TextView) rootView.findViewById(R.id.tv_fengli05)).setText(forecasts.get(i).getWindPower());
					break;
				}
			}
			drawChart(highEntries, lowEntries);
		}
	}

	/**
	 * Turns a "yyyy-MM-dd" string into "M/d" without leading zeros: month 03 and day 08 give
	 * "3/8". Null or empty input gives "", as does a string too short or non-numeric at those
	 * positions.
	 */
	private String formatDate(String date) {
		if (TextUtils.isEmpty(date))
			return "";
		try {
			return Integer.parseInt(date.substring(5, 7)) + "/" + Integer.parseInt(date.substring(8, 10));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Maps a description to a forecast-row icon. Its grouping differs from weatherIconRes: 大雨 and
	 * 大到暴雨 share the 中雨 icon here, the heavier rain cases get their own icon, and only this map
	 * handles 风 and 大风. Unmatched descriptions return 0, and null throws.
	 */
	private int dayIconRes(String weather) {

		int index = 0;

		switch (weather) {
		case "小雨":
			index = R.drawable.icon_day15page_whitebg_xiaoyu;
			break;
		case "小到中雨":
		case "中雨":
		case "大雨":
		case "大到暴雨":
			index = R.drawable.icon_day15page_whitebg_zhongyu;
			break;
		case "暴雨":
		case "暴雨到大暴雨":
		case "大暴雨":
		case "大暴雨到特大暴雨":
		case "特大暴雨":
			index = R.drawable.icon_day15page_whitebg_tedabaoyu;
			break;
		case "阵雨":
			index = R.drawable.icon_day15page_whitebg_dabaoyu;
			break;
		case "雷阵雨":
			index = R.drawable.icon_day15page_whitebg_leizhengyu;
			break;
		case "雨夹雪":
		case "冻雨":
			index = R.drawable.icon_day15page_whitebg_yujiaxue;
			break;
		case "雷阵雨伴有冰雹":
		case "冰雹":
			index = R.drawable.icon_day15page_whitebg_bingbao;
			break;
		case "小雪":
			index = R.drawable.icon_day15page_whitebg_xiaoxue;
			break;
		case "小到中雪":
		case "中雪":
			index = R.drawable.icon_day15page_whitebg_zhongxue;
			break;
		case "中到大雪":
		case "大雪":
			index = R.drawable.icon_day15page_whitebg_daxue;
			break;
		case "大到暴雪":
		case "暴雪":
		case "阵雪":
			index = R.drawable.icon_day15page_whitebg_dabaoxue;
			break;
		case "晴":
			index = R.drawable.icon_day15page_whitebg_qing;
			break;
		case "多云":
			index = R.drawable.icon_day15page_whitebg_duoyun;
			break;
		case "阴":
			index = R.drawable.icon_day15page_whitebg_yin;
			break;
		case "强沙尘暴":
		case "沙尘暴":
		case "沙尘":
		case "扬沙":
			index = R.drawable.icon_day15page_whitebg_shachen;
			break;
		case "雾":
		case "大雾":
		case "中雾":
			index = R.drawable.icon_day15page_whitebg_wu;
			break;
		case "霾":
		case "雾霾":
			index = R.drawable.icon_day15page_whitebg_wumai;
			break;
		case "风":
		case "大风":
			index = R.drawable.icon_day15page_whitebg_feng;
			break;
		}

		return index;
	}
}
