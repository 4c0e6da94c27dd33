/*
 * Shows one day's weather in a fragment and fetches that day's lunar calendar entry over HTTP. The
 * caller hands in the day's data through setWeatherMessage before the view is created.
 * onCreateView then inflates the layout, wires retry handlers on the EasyLayerFrameLayout, fills
 * the weather views from that data and starts the lunar request. The HttpRequester reports back
 * through onRequestSuccess or onRequestFailure, which switch the layout between its loading,
 * content and error states. Both retry listeners call loadLunarData again, so a retry repeats the
 * whole request with a fresh loading state.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.WeatherMessage;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.HttpUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.httprequest.HttpRequest.RequestCallback;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class WeatherDayFragment extends Fragment implements RequestCallback{

	private View rootView;// Fragment根布局
	/**
	 * Built with this fragment as its callback, so every reply to request() lands in
	 * onRequestSuccess or onRequestFailure below.
	 */
	private HttpRequester requestHelper = new HttpRequester(this);
	//参数定义
	private WeatherMessage.EverydayWeatherMessage weatherMessage;
	/**
	 * Replies are matched to this request by checking whether their URL contains this base string,
	 * which the full request URL begins with.
	 */
	private String lunarUrl = "http://api.tianapi.com/txapi/lunar/";//农历日历
	//控件初始化
	private EasyLayerFrameLayout layout;

	/**
	 * Must be called before onCreateView, because bindWeatherViews reads this object directly when
	 * the view is built.
	 */
	public void setWeatherMessage(WeatherMessage.EverydayWeatherMessage weatherMessage) {
		this.weatherMessage = weatherMessage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载Fragment布局
		rootView = inflater.inflate(
				R.layout.fragment_moredayweather_day, null);
		// 初始化Fragment控件
		initViews();
		// Runs after initViews, which assigns layout; loadLunarData on the next line needs that
		// field for showLoading.
		bindWeatherViews(weatherMessage);
		//加载农历日历信息
		loadLunarData();
		return rootView;
	}

	/*****************************
	 * 初始化Fragment控件，加载数据
	 ******************************/
	// 控件初始化
	private void initViews() {
		layout = (EasyLayerFrameLayout) rootView
				.findViewById(R.id.easyLayout_main);
		layout.setNetWorkErrorView(new WeatherDayNetworkRetryListener(this));
		layout.setGetDataErrorView(new WeatherDayDataRetryListener(this));
	}

	//获取农历日历信息
	final void loadLunarData(){
		layout.showLoading();
		//获取时间
		long time;
		try {
			// Turns the day's yyyy-MM-dd date into Unix seconds (milliseconds divided by 1000) for
			// the date parameter. Any exception here, such as an unparsable or missing date, falls
			// back to the current time in seconds.
			time = new SimpleDateFormat("yyyy-MM-dd").parse(weatherMessage.getDate()).getTime()/1000;
		}catch (Exception e){
			time = System.currentTimeMillis()/1000;
		}
		String loadUrl = lunarUrl + "?key=" + ApiConfig.API_KEY + "&date=" + time;
		requestHelper.request(loadUrl);
	}

	@Override
	public void onRequestSuccess(String requestTag, String url, String response) {
		int code = HttpUtils.getResultCode(rootView.getContext(), response);
		// A non-200 result code only changes the view for lunar replies; replies for other URLs
		// are ignored.
		if(code != 200){
			if(url.contains(lunarUrl)){
				layout.showGetDataError();
			}
			return;
		}
		if(url.contains(lunarUrl)){
			try{
				JSONObject lunarJsonObject = new JSONObject(response);
				// The first entry of newslist holds the day. It is read before msg is checked, so
				// a reply without that array lands in the catch and shows the data error.
				JSONObject resultObject = lunarJsonObject.getJSONArray("newslist").getJSONObject(0);
				String state = lunarJsonObject.getString("msg");
				if("success".equals(state)){//若返回结果正确
					// Takes characters 8 and 9 of gregoriandate, the day field when it is written
					// as yyyy-MM-dd; parseInt drops a leading zero, so "07" shows as 7.
					int rili = Integer.parseInt(resultObject.getString("gregoriandate").substring(8,10));
                    // Content is shown before the text views are filled; if a later getString
                    // throws, the catch swaps back to the data-error view.
                    layout.showContent();
                    TextView tv_rili = (TextView) rootView.findViewById(R.id.tv_rili);
					tv_rili.setText(rili + "");
					TextView tv_nongli = (TextView) rootView.findViewById(R.id.tv_nongli);
					tv_nongli.setText("农历" + resultObject.getString("lubarmonth") + resultObject.getString("lunarday"));
					TextView tv_ying = (TextView) rootView.findViewById(R.id.tv_ying);
					tv_ying.setText(resultObject.getString("fitness"));
					TextView tv_ji = (TextView) rootView.findViewById(R.id.tv_ji);
					tv_ji.setText(resultObject.getString("taboo"));
				}
			}catch (Exception e){
				layout.showGetDataError();
			}

		}
	}

	@Override
	public void onRequestFailure(String requestTag, String url,
                              RequestFailureCode failureCode) {
		// A connection failure shows the network-error view and any other failure code the
		// data-error view; both views retry through loadLunarData.
		switch (failureCode) {
		case NETWORK_CONNECT_FAILURE:
			layout.showNetworkError();
			break;
		default:
			layout.showGetDataError();
			break;
		}
	}

	//天气
	private void bindWeatherViews(WeatherMessage.EverydayWeatherMessage weatherMessage){
		//天气图片
		ImageView iv_tianqiPic = (ImageView) rootView.findViewById(R.id.iv_tianqiPic);
		iv_tianqiPic.setImageResource(getWeatherIcon(weatherMessage.getWeatherType()));
		//天气状态
		TextView tv_tianqitype = (TextView) rootView.findViewById(R.id.tv_tianqitype);
		tv_tianqitype.setText(weatherMessage.getWeatherType());
		//温度
		TextView tv_wendu = (TextView) rootView.findViewById(R.id.tv_wendu);
		tv_wendu.setText(weatherMessage.getTempHigh()+" /"+weatherMessage.getTempLow());
		//空气质量
		TextView tv_kongqizhiliang = (TextView) rootView.findViewById(R.id.tv_kongqizhiliang);
		tv_kongqizhiliang.setText("空气 : " + weatherMessage.getAqi());
		//空气质量等级
		TextView tv_kongqizhiliangzhishu = (TextView) rootView.findViewById(R.id.tv_kongqizhiliangzhishu);
		try{
			int value = Integer.parseInt(weatherMessage.getAqi());
			// AQI bands: up to 50 is 优 on green, 51 to 100 is 良 on yellow, and above 100 is 差 on
			// red. For example, "75" gives 良.
			if(value <= 50){
				tv_kongqizhiliangzhishu.setText("优");
				tv_kongqizhiliangzhishu.setBackgroundColor(getResources().getColor(R.color.green_30b50d));
			}else if(value <= 100){
				tv_kongqizhiliangzhishu.setText("良");
				tv_kongqizhiliangzhishu.setBackgroundColor(getResources().getColor(R.color.yellow_f9920e));
			}else {
				tv_kongqizhiliangzhishu.setText("差");
				tv_kongqizhiliangzhishu.setBackgroundColor(getResources().getColor(R.color.red_df461f));

			}
		}catch (Exception e){
			// A non-numeric AQI string falls back to the best band, 优 on green.
			tv_kongqizhiliangzhishu.setText("优");
			tv_kongqizhiliangzhishu.setBackgroundColor(getResources().getColor(R.color.green_30b50d));
		}
		//风力
		TextView tv_fengli = (TextView) rootView.findViewById(R.id.tv_fengli);
		tv_fengli.setText(weatherMessage.getWindDirection() + "  " + weatherMessage.getWindPower());
		//日出日落
		TextView tv_sunmsg = (TextView) rootView.findViewById(R.id.tv_sunmsg);
		tv_sunmsg.setText("日出 " + weatherMessage.getSunriseTime() + "   日落 " + weatherMessage.getSunsetTime());
		//天气提示
		TextView tv_tqhint = (TextView) rootView.findViewById(R.id.tv_tqhint);
		tv_tqhint.setText(weatherMessage.getNotice());
	}

	/**
	 * Maps a weather label to its drawable, with several labels sharing one icon; a label matching
	 * no case leaves icon at 0.
	 */
	private int getWeatherIcon(String weather){
		int icon = 0;
		switch(weather){
		    case "阴":
			icon = R.drawable.icon_day15page_whitebg_yin;
			break;
		    case "多云":
			icon = R.drawable.icon_day15page_whitebg_duoyun;
			break;
		    case "晴":
			icon = R.drawable.icon_day15page_whitebg_qing;
			break;
		    case "扬沙":
		    case "强沙尘暴":
		    case "沙尘":
		    case "沙尘暴":
			icon = R.drawable.icon_day15page_whitebg_shachen;
			break;
		    case "雾":
		    case "大雾":
		    case "中雾":
			icon = R.drawable.icon_day15page_whitebg_wu;
			break;
		    case "霾":
		    case "雾霾":
			icon = R.drawable.icon_day15page_whitebg_wumai;
			break;
		    case "风":
		    case "大风":
			icon = R.drawable.icon_day15page_whitebg_feng;
			break;
		    case "阵雨":
			icon = R.drawable.icon_day15page_whitebg_dabaoyu;
			break;
		    case "雷阵雨":
			icon = R.drawable.icon_day15page_whitebg_leizhengyu;
			break;
		    case "雨夹雪":
			icon = R.drawable.icon_day15page_whitebg_yujiaxue;
			break;
		    case "雷阵雨伴有冰雹":
		    case "冰雹":
			icon = R.drawable.icon_day15page_whitebg_bingbao;
			break;
		    case "小雪":
			icon = R.drawable.icon_day15page_whitebg_xiaoxue;
			break;
		    case "小到中雪":
		    case "中雪":
			icon = R.drawable.icon_day15page_whitebg_zhongxue;
			break;
		    case "中到大雪":
		    case "大雪":
			icon = R.drawable.icon_day15page_whitebg_daxue;
			break;
		    case "大到暴雪":
		    case "暴雪":
		    case "阵雪":
			icon = R.drawable.icon_day15page_whitebg_dabaoxue;
			break;
		    case "小雨":
			icon = R.drawable.icon_day15page_whitebg_xiaoyu;
			break;
		    case "小到中雨":
		    case "中雨":
		    case "大雨":
		    case "大到暴雨":
				icon = R.drawable.icon_day15page_whitebg_zhongyu;
				break;
		    case "暴雨":
		    case "暴雨到大暴雨":
		    case "大暴雨":
		    case "大暴雨到特大暴雨":
		    case "特大暴雨":
				icon = R.drawable.icon_day15page_whitebg_tedabaoyu;
				break;
		    case "冻雨":
			icon = R.drawable.icon_day15page_whitebg_yujiaxue;
			break;

		}
		return icon;
	}
}
