/*
 * Robolectric tests open the weather tab after the home tab has loaded its almanac, because the
 * lunar date shown on the weather tab comes from MainActivity.weather. Views are looked up by
 * resource name, and every text, icon, forecast row, chart series and sunrise/sunset value is
 * checked against the default stub data. A second test sets the city used for the lifestyle
 * request to an unknown name, expects the data error, retries with a known city, and feeds
 * air-quality replies straight into onRequestSuccess to check where the AQI bands change.
 */
package com.alvavia.cointrade.activity.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.stub.StubServer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The weather tab, with 北京 of the default data: today 晴 3/-7℃ aqi 42, then 多云 2/-6,
 * 阴 1/-5, 雾霾 0/-6; yesterday 雾霾 0/-6.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest extends WithStubServer {
    /**
     * The fragment is set by openTab, after the tab switch.
     */
    private WeatherFragment fragment;

    /** Picks 北京, lets the home tab load its almanac, then opens the weather tab for lifestyleCity. */
    private void openTab(String lifestyleCity) throws Exception {
        // City index 0 of the picker is taken to be 北京, matching the data described above.
        MainActivity main = AppHost.openMainWithCity(0);
        // The city used for the lifestyle request is set before the tab opens.
        MainActivity.location.setCity(lifestyleCity);
        // The test waits for the home tab's lunar date, because tv_nongli is built from it.
        AppHost.runUntil(0, () -> MainActivity.weather.getLunarDate() != null);
        main.findViewById(R.id.relayout_tianqi).performClick();
        // After the switch the manager holds two fragments, and the weather tab is at index 1.
        AppHost.runUntil(0, () -> main.getSupportFragmentManager().getFragments().size() == 2);
        fragment = (WeatherFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    private View view(String idName) {
        // Names are resolved at run time; an unknown name gives id 0, and the lookup then returns
        // null.
        return fragment.getView().findViewById(fragment.getResources().getIdentifier(idName, "id", "com.alvavia.cointrade"));
    }

    private String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    private int icon(String idName) {
        // The shadow reports which drawable resource the image was created from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view(idName)).getDrawable()).getCreatedFromResId();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String points(ILineDataSet line) {
        // Points are written as x:y with both values truncated to int and separated by spaces; for
        // example, (0,0),(1,3) gives "0:0 1:3".
        StringBuilder points = new StringBuilder();
        for (Entry entry : line.getEntries()) {
            points.append((int) entry.getX()).append(':').append((int) entry.getY()).append(' ');
        }
        return points.toString().trim();
    }

    @Test
    public void theTabShowsTodayTheIndicesTheForecastAndTheCharts() throws Exception {
        openTab("北京");
        AppHost.runUntil(0, () -> !text("tv_kqzs").isEmpty());
        Calendar day = Calendar.getInstance();
        // The pairs are resource name and expected text, and the name is used as the assertion
        // message, so a failure names its view.
        String[] shown = {"tv_cityName", "北京北京", "tv_wendu", "1°C", "tv_tiqi", "晴", "tv_tiqiHint", " -7℃ ~ 3℃",
                "tv_nongli", new SimpleDateFormat("MM月dd日 ").format(day.getTime()) + MainActivity.weather.getLunarDate(),
                "tv_tianqiHint", "愿你拥有比阳光明媚的心情", "tv_fengxiang", "西北风", "tv_fengsu", "3级", "tv_pm", "32%",
                "tv_sidu", "35", "tv_kongqizhiliang", "42", "tv_kongqizhiliangzhishu", "优",
                "tv_suntime_rise", "07:31", "tv_suntime_down", "16:52",
                "tv_ssdzs", "较不舒适", "tv_cyzs", "冷", "tv_gmzs", "较易发", "tv_xczs", "较适宜", "tv_ydzs", "较适宜",
                "tv_lyzs", "适宜", "tv_zwxzs", "中等", "tv_kqzs", "优"};
        for (int i = 0; i < shown.length; i += 2) {
            assertEquals(shown[i], shown[i + 1], text(shown[i]));
        }
        assertTrue(text("tv_updataTime").startsWith("更新时间:"));
        assertEquals(R.drawable.icon_tianqi_white_qing, icon("iv_tianqiPic"));

        String[] rows = {"雾霾 南风 1级", "晴 西北风 3级", "多云 北风 2级", "阴 南风 1级", "雾霾 南风 1级"};
        int[] icons = {R.drawable.icon_day15page_whitebg_wumai, R.drawable.icon_day15page_whitebg_qing,
                R.drawable.icon_day15page_whitebg_duoyun, R.drawable.icon_day15page_whitebg_yin,
                R.drawable.icon_day15page_whitebg_wumai};
        // The forecast rows start with yesterday, so the date starts one day back and advances
        // once per row.
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 5; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            // The suffix is a zero-padded row number from 01 to 05; the single-digit padding only
            // covers rows 1 to 9.
            String n = "0" + (i + 1);
            assertEquals(MainActivity.weather.getForecasts().get(i).getWeek() + " " + new SimpleDateFormat("M/d").format(day.getTime())
                    + " " + rows[i], text("tv_week" + n) + " " + text("tv_data" + n) + " " + text("tv_type" + n)
                    + " " + text("tv_fengxiang" + n) + " " + text("tv_fengli" + n));
            assertEquals(icons[i], icon("tv_tqpic" + n));
        }
        // The first two rows are labelled yesterday and today, not weekday names.
        assertEquals("昨天 今天", text("tv_week01") + " " + text("tv_week02"));

        LineData chart = (LineData) field(view("wendulinechart"), "data");
        // The first series holds the highs (0, 3, 2, 1, 0) and the second the lows, with x taking
        // the row index from yesterday to the third day ahead.
        assertEquals("0:0 1:3 2:2 3:1 4:0", points(chart.getDataSets().get(0)));
        assertEquals("0:-6 1:-7 2:-6 3:-5 4:-6", points(chart.getDataSets().get(1)));
        assertEquals(fragment.getResources().getColor(R.color.yellow_fdc72f), chart.getDataSets().get(0).getLineColor());
        assertEquals(fragment.getResources().getColor(R.color.blue_0498ff), chart.getDataSets().get(1).getLineColor());
        // Sunrise 07:31 is 451 minutes after midnight and sunset 16:52 is 1012.
        assertEquals(7 * 60 + 31, field(view("sunView"), "sunriseMinutes"));
        assertEquals(16 * 60 + 52, field(view("sunView"), "sunsetMinutes"));
    }

    @Test
    public void anUnknownLifestyleCityShowsTheDataErrorAndRetryLoadsThenTheAqiBands() throws Exception {
        openTab("火星");
        // The error view may not be inflated yet, so the wait checks for null before visibility.
        AppHost.runUntil(0, () -> view("btn_noDataRefresh") != null && view("btn_noDataRefresh").isShown());
        MainActivity.location.setCity("北京市");
        view("btn_noDataRefresh").performClick();
        // Retry with a known city must fill the last index text.
        AppHost.runUntil(0, () -> view("tv_kqzs").isShown() && !text("tv_kqzs").isEmpty());

        String url = "https://free-api.heweather.net/s6/weather/lifestyle?key=YOUR_API_KEY&location=北京市";
        // A minimal lifestyle reply holding only an air entry is enough to redraw the AQI label.
        String air = "{\"HeWeather6\":[{\"status\":\"ok\",\"lifestyle\":[{\"type\":\"air\",\"brf\":\"良\",\"txt\":\"\"}]}]}";
        // AQI values and labels alternate: 50 is 优, 51 and 100 are 良, and 101 is 差, which pins
        // both band edges.
        String[] bands = {"50", "优", "51", "良", "100", "良", "101", "差"};
        for (int i = 0; i < bands.length; i += 2) {
            // The AQI is set on the shared today data before each reply, because the label comes
            // from that value.
            MainActivity.weather.getToday().setAqi(bands[i]);
            fragment.onRequestSuccess(url, url, air);
            assertEquals(bands[i], bands[i + 1], text("tv_kongqizhiliangzhishu"));
        }
    }
}
