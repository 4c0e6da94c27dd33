/*
 * Builds the home screen: a calendar with weather and selected-day decorators, a location header,
 * an optional banner and an almanac panel filled from a lunar-calendar web API. selectedTimestamp,
 * in Unix seconds, is the shared state that the date listeners, picker path and both retry
 * listeners read or update before calling loadAlmanac, whose response returns through
 * onRequestSuccess or onRequestFailure. EasyLayerFrameLayout switches between loading, content,
 * network-error and data-error views, and dataLoaded keeps a filled panel on screen after the
 * first success. CalendarHandler applies picker results and the express ad on the handler's
 * thread.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.DownAppActivity;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.customview.calendar.SelectedDayDecorator;
import com.alvavia.cointrade.customview.calendar.WeatherDecorator;
import com.alvavia.cointrade.customview.dialog.BirthdayPickerDialog;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.DateUtil;
import com.alvavia.cointrade.utils.HttpUtils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, OnDateSelectedListener, HttpRequest.RequestCallback {
    /**
     * Inflated root, shared with the helper listeners and handler for context and view lookups.
     */
    View rootView;
    MaterialCalendarView calendarView;
    BirthdayPickerDialog datePickerDialog;
    private SimpleDraweeView bannerView;
    LinearLayout adLayout;
    private Intent intent;
    /**
     * Selected day in Unix seconds, not milliseconds.
     */
    long selectedTimestamp;
    TTNativeExpressAd adExpressAd;
    //  selectedDay 显示装饰类
    SelectedDayDecorator dateMarker;
    /**
     * Created with this fragment as its RequestCallback, so results land in onRequestSuccess or
     * onRequestFailure.
     */
    private HttpRequester requester = new HttpRequester(this);
    // 中华老黄历 API配置
    private String apiUrl = "http://api.tianapi.com/txapi/lunar/";
    /**
     * Message code for showing the express ad, handled by CalendarHandler.
     */
    static final int AD_MESSAGE_WHAT = 234500;
    /**
     * Becomes true only after a panel is fully filled; from then on the loading and error views
     * are no longer shown.
     */
    private boolean dataLoaded = false;
    private EasyLayerFrameLayout easyLayout;
    /**
     * Created with the fragment; its queued messages are cleared in onDestroy.
     */
    Handler handler = new CalendarHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mainpage_first, null);
        try {
            // Starts on the weather's date parsed as yyyy-MM-dd, converted from milliseconds to
            // seconds by dividing by 1000.
            selectedTimestamp = new SimpleDateFormat("yyyy-MM-dd").parse(MainActivity.weather.getDate()).getTime() / 1000;
        } catch (Exception e) {
            // Any exception above, such as an unparsable or missing weather date, falls back to
            // the current time in seconds.
            selectedTimestamp = System.currentTimeMillis() / 1000;
        }
        // After selectedTimestamp, which the selected-day marker starts on.
        initViews();
        // Runs after initViews, because loadAlmanac uses easyLayout, which is assigned there.
        loadAlmanac(selectedTimestamp);

        return rootView;
    }

    private void initViews() {
        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);
        bannerView = (SimpleDraweeView) rootView.findViewById(R.id.sv_bxgif);
        adLayout = (LinearLayout) rootView.findViewById(R.id.layout_ad1);
        rootView.findViewById(R.id.sv_bxgif).setOnClickListener(this);
        String currentCity = MainActivity.location.getCity();
        // The district is appended with no separator when it is non-empty; an empty or null
        // district leaves only the city.
        if (!TextUtils.isEmpty(MainActivity.location.getDistrict())) {
            currentCity += MainActivity.location.getDistrict();
        }
        ((TextView) rootView.findViewById(R.id.tv_cityName)).setText(currentCity);
        if (MainActivity.hasLocated) {

            SimpleDraweeView bannerView = (SimpleDraweeView) rootView.findViewById(R.id.sv_bxgif);
            bannerView.setVisibility(View.VISIBLE);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("res://" + AppApplication.appContext.getPackageName() + "/" + R.drawable.img_banner)
                    .setAutoPlayAnimations(true)
                    .build();
            bannerView.setController(controller);
        }
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnTitleClickListener(new DatePickerClickListener(this));
        // CalendarDateListener updates selectedTimestamp, reloads the almanac and moves the
        // selected-day marker for each picked day.
        calendarView.setOnDateChangedListener(new CalendarDateListener(this));
        // Needs selectedTimestamp already set, since the selected-day decorator is created from
        // it.
        setupCalendar();
        easyLayout = (EasyLayerFrameLayout) rootView.findViewById(R.id.easyLayout_main);
        // Both retry views re-run loadAlmanac for the current selectedTimestamp.
        easyLayout.setNetWorkErrorView(new HomeNetworkRetryListener(this));
        easyLayout.setGetDataErrorView(new HomeDataRetryListener(this));
    }

    final void loadAlmanac(long timestamp) {
        // The loading view appears only before the first success, so later date changes keep the
        // old panel until new data replaces it.
        if (!dataLoaded) {
            easyLayout.showLoading();
        }
        // The date parameter is the seconds value, e.g. &date=1700000000.
        String url = apiUrl + "?key=" + ApiConfig.API_KEY + "&date=" + timestamp;
        requester.request(url);
    }

    private void setupCalendar() {
        calendarView.addDecorator(new WeatherDecorator(rootView.getContext(), MainActivity.weather.getForecasts()));
        // Kept in dateMarker so later selections can move the marker instead of adding another
        // decorator.
        dateMarker = new SelectedDayDecorator(rootView.getContext(), selectedTimestamp);
        calendarView.addDecorator(dateMarker);
        calendarView.invalidateDecorators();
    }

    @Override
    public void onRequestSuccess(String requestTag, String apiName, String data) {
        // Any status other than 200 ends handling; the data-error view appears only for an almanac
        // request before anything has loaded.
        int networkStatus = HttpUtils.getResultCode(rootView.getContext(), data);
        if (networkStatus != 200) {
            if (apiName.contains(apiUrl) && !dataLoaded) {
                easyLayout.showGetDataError();
            }
            return;
        }
        // Only responses whose apiName contains the almanac base URL are parsed.
        if (apiName.contains(apiUrl)) {
            try {
                JSONObject responseBody = new JSONObject(data);
                // The first newslist entry is read before msg is checked, so a missing or empty
                // list goes to the catch block.
                JSONObject json = responseBody.getJSONArray("newslist").getJSONObject(0);
                String status = responseBody.getString("msg");
                if ("success".equals(status)) {
                    // The marker moves and decorators redraw only once data for the selected day
                    // has arrived.
                    if (dateMarker != null) {
                        dateMarker.setSelectedTime(selectedTimestamp);
                    }
                    calendarView.invalidateDecorators();
                    easyLayout.showContent();
                    // Header text is tiangandizhiyear, then shengxiao in parentheses followed by
                    // 年, three spaces, and DateUtil.formatDate of the selected timestamp.
                    String tv_wuxingText = json.getString("tiangandizhiyear") + "(" + json.getString("shengxiao") + ")年" + "   " + DateUtil.formatDate(selectedTimestamp);
                    ((TextView) rootView.findViewById(R.id.tv_todayMessage)).setText(json.getString("lubarmonth") + json.getString("lunarday"));
                    ((TextView) rootView.findViewById(R.id.tv_todayShow)).setText(tv_wuxingText);
                    // When the returned gregoriandate contains the weather's date, lubarmonth plus
                    // lunarday is stored on MainActivity.weather.
                    if (json.getString("gregoriandate").contains(MainActivity.weather.getDate())) {
                        MainActivity.weather.setLunarDate(json.getString("lubarmonth") + json.getString("lunarday"));
                    }
                    // 【宜】
                    ((TextView) rootView.findViewById(R.id.tv_wuxing_yi)).setText(json.getString("fitness"));
                    // 【忌】
                    ((TextView) rootView.findViewById(R.id.tv_wuxing_ji)).setText(json.getString("taboo"));
                    // 年五行纳音
                    ((TextView) rootView.findViewById(R.id.tv_wuxing_year)).setText(json.getString("wuxingnayear"));
                    // 月五行纳音
                    ((TextView) rootView.findViewById(R.id.tv_wuxing_moon)).setText(json.getString("wuxingnamonth"));

                    // shenwei is cut at fixed positions into two rows: characters 0-4 and 6-10,
                    // then 11-16 and 17-21, joined by three spaces; a string shorter than 22
                    // characters throws and goes to the catch block.
                    String shenweiStr = json.getString("shenwei");
                    // 【喜、福、财、贵】
                    ((TextView) rootView.findViewById(R.id.tv_shenwei_01)).setText(shenweiStr.substring(0, 5) + "   " + shenweiStr.substring(6, 11));
                    ((TextView) rootView.findViewById(R.id.tv_shenwei_02)).setText(shenweiStr.substring(11, 17) + "   " + shenweiStr.substring(17, 22));

                    ((TextView) rootView.findViewById(R.id.tv_chongsha_01)).setText(json.getString("chongsha"));
                    ((TextView) rootView.findViewById(R.id.tv_chongsha_02)).setText(json.getString("suisha"));

                    ((TextView) rootView.findViewById(R.id.tv_xingxiu_01)).setText(json.getString("xingsu"));

                    ((TextView) rootView.findViewById(R.id.tv_pengzu_01)).setText(json.getString("pengzu"));

                    ((TextView) rootView.findViewById(R.id.tv_taishen_01)).setText(json.getString("taishen"));
                    // Set only after every field is filled, so a failure partway through still
                    // counts as nothing loaded.
                    dataLoaded = true;
                } else {
                    // A msg other than "success" shows the error view only if nothing has loaded
                    // yet; otherwise the previous panel stays.
                    if (!dataLoaded) {
                        easyLayout.showGetDataError();
                    }
                }
            } catch (Exception e) {
                if (!dataLoaded) {
                    easyLayout.showGetDataError();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailure(String requestTag, String apiName, RequestFailureCode failureCode) {
        // After a success, failures are ignored and the last panel stays. Connection failures get
        // the network-error view, and every other code gets the data-error view.
        if (!dataLoaded) {
            switch (failureCode) {
                case NETWORK_CONNECT_FAILURE:
                    easyLayout.showNetworkError();
                    break;
                default:
                    easyLayout.showGetDataError();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_bxgif:
                intent = new Intent(rootView.getContext(), DownAppActivity.class);
                // Passes MainActivity.adPageUrl under the "url" extra key.
                intent.putExtra("url", MainActivity.adPageUrl);
                // Started from rootView's context.
                rootView.getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The chosen day is converted from milliseconds to seconds before loading.
        selectedTimestamp = date.getDate().getTime() / 1000;
        // Makes the layer container visible again before the request.
        easyLayout.setVisibility(View.VISIBLE);
        loadAlmanac(selectedTimestamp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued picker or ad messages so CalendarHandler cannot touch this fragment's views
        // after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Releases the express ad only when one was assigned.
        if(adExpressAd != null) {
            adExpressAd.destroy();
        }
    }
}
