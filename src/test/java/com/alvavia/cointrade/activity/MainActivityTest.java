/*
 * Tests MainActivity against the stub server, with static weather and location cleared before each
 * test by the base class. Without a location fix, the main screen opens SelectCityActivity.
 * openMainToPicker keeps that request, and pickHotCity clicks a hot city and returns the picker's
 * result to main, so it must run after openMainToPicker. With the DeviceGeocoder shadow and a GPS
 * last known location, main names the district itself and skips the picker. A non-null
 * MainActivity.weather marks a finished load, and most tests wait on it. parseWeatherRules calls
 * parseWeather directly on JSON built by weatherJson.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.WeatherMessage;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The main screen's locating, weather load, error views, tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStubServer {
    /**
     * main and pickerRequest are set by openMainToPicker and read by pickHotCity.
     */
    private MainActivity main;
    private Intent pickerRequest;

    /** Opens the main screen; with no location fix it opens the city picker, which is returned. */
    private SelectCityActivity openMainToPicker() throws Exception {
        main = AppHost.openMain();
        // Peek leaves the intent queued so that openStarted can still open the picker from it.
        pickerRequest = shadowOf(main).peekNextStartedActivity();
        return (SelectCityActivity) AppHost.openStarted();
    }

    /** Taps a hot city in the picker and hands its result back to the main screen. */
    private void pickHotCity(SelectCityActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.gd_city);
        // A fresh cell from the adapter is clicked, and the picker records its result from that
        // click.
        grid.getAdapter().getView(position, null, grid).performClick();
        // Hands the picker's result code and intent to main as the system would deliver an
        // activity result.
        shadowOf(main).receiveResult(pickerRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void withoutALocationTheChosenCitysWeatherLoadsAndUnlocksTheTabs() throws Exception {
        SelectCityActivity picker = openMainToPicker();
        assertTrue(ShadowToast.showedToast("定位失败,请选择城市"));
        // 222 is the code the other tests also send back in their hand-made results.
        assertEquals(222, pickerRequest.getIntExtra("requestCode", 0));
        main.findViewById(R.id.relayout_find).performClick();
        // Before any weather exists, the find tab adds no fragment.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        // Position 4 in the stub's hot cities is the city asserted below.
        pickHotCity(picker, 4);
        AppHost.runUntil(0, () -> MainActivity.weather != null);
        assertEquals("杭州", MainActivity.location.getDistrict());
        assertEquals("杭州", MainActivity.location.getCity());
        // The title joins district and city, here the same name twice.
        assertEquals("杭州杭州", ((TextView) main.findViewById(R.id.tv_cityName)).getText().toString());
        // 16 is the number of forecasts in the stub's default data.
        assertEquals(16, MainActivity.weather.getForecasts().size());

        main.findViewById(R.id.relayout_find).performClick();
        main.findViewById(R.id.relayout_tianqi).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With weather loaded, opening both tabs leaves three fragments.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    /** The device's geocoder: the one address the test gives it, for any place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, because Robolectric creates the shadow itself; openMainWithFix sets it before
         * the activity asks.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always returns the one test address.
            return Collections.singletonList(address);
        }
    }

    /**
     * Gives the host a last known location in 北京 that the geocoder names district, opens the main
     * screen and waits for its weather.
     */
    private void openMainWithFix(String district) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the app may read the last known location set
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The values need only exist, since DeviceGeocoder ignores them.
        fix.setLatitude(39.96);
        fix.setLongitude(116.30);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DeviceGeocoder.address = new Address(Locale.CHINA);
        DeviceGeocoder.address.setLocality("北京市");
        DeviceGeocoder.address.setSubLocality(district);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(0, () -> MainActivity.weather != null);
        // No started activity means the picker was skipped.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void aLocationFixLoadsTheDistrictWithoutThePicker() throws Exception {
        openMainWithFix("海淀区");
        assertEquals("海淀区", MainActivity.location.getDistrict());
        // The title is locality followed by sub-locality.
        assertEquals("北京市海淀区", ((TextView) main.findViewById(R.id.tv_cityName)).getText().toString());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void aDistrictWithoutACityCodeShowsBeijingEverywhere() throws Exception {
        openMainWithFix("西城区");
        // For this district, the title shows the city in both parts.
        assertEquals("北京北京", ((TextView) main.findViewById(R.id.tv_cityName)).getText().toString());

        AppHost.showFindTab(main);
        main.findViewById(R.id.layout_jrzx).performClick();
        Activity news = AppHost.openStarted();
        assertEquals("北京(自动定位)", ((TextView) news.findViewById(R.id.tv_city)).getText().toString());
        ListView list = news.findViewById(R.id.lv_main);
        // Waits for the stub's four news rows.
        AppHost.runUntil(0, () -> list.getCount() == 4);
    }

    @Test
    public void weatherArrivingAfterTheScreenIsLeftShowsTheHomeTabOnReturn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // With no fix, the picker request is what main starts first.
        AppHost.runUntil(0, () -> shadowOf(main).peekNextStartedActivity() != null);
        // Sends the picker result by hand with code 222 and a city extra, without opening the
        // picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 222, new Intent().putExtra("city", "杭州"));
        // Stops the screen before the weather arrives, so it lands while main is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        AppHost.runUntil(0, () -> MainActivity.weather != null);
        controller.start().resume();
        // On return, the home tab is the one fragment present.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void stubDownShowsTheNetworkErrorAndRetryLoads() throws Exception {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        // Stopping first makes the city's weather request fail.
        server.stop();
        pickHotCity(openMainToPicker(), 0);
        AppHost.runUntil(0, () -> AppHost.shown(main.getWindow().getDecorView(), R.id.btn_netWorkErrorRefresh));
        // Assigned to the field so that stopStub stops this new server.
        server = new StubServer(StubServer.dataFile(null));
        server.start(port);
        main.findViewById(R.id.btn_netWorkErrorRefresh).performClick();
        AppHost.runUntil(0, () -> MainActivity.weather != null);
        main.findViewById(R.id.relayout_tianqi).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppHost.shown(main.getWindow().getDecorView(), R.id.mainPage_content));
        // Two fragments here, against three in the first test, which also opened the find tab.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aCodeTheServerDoesNotKnowShowsTheDataError() throws Exception {
        openMainToPicker();
        // The stub has no data for this city, so the data-error view shows and weather stays null.
        shadowOf(main).receiveResult(pickerRequest, 222, new Intent().putExtra("city", "昆明"));
        AppHost.runUntil(0, () -> AppHost.shown(main.getWindow().getDecorView(), R.id.btn_noDataRefresh));
        assertNull(MainActivity.weather);
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws Exception {
        openMainToPicker();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts; a second back inside the window exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        AppHost.assertExits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    /**
     * Builds a weather response in which status, time, today's ymd and whether today carries an
     * aqi vary; yesterday and the second forecast are fixed.
     */
    private static String weatherJson(int status, String time, String todayYmd, boolean forecastAqi) {
        String day = "\"high\":\"高温 5℃\",\"low\":\"低温 -3℃\",\"sunrise\":\"07:30\",\"sunset\":\"16:50\","
                + "\"fx\":\"北风\",\"fl\":\"2级\",\"notice\":\"n\",";
        return "{\"status\":" + status + ",\"time\":\"" + time + "\",\"cityInfo\":{\"parent\":\"北京\",\"updateTime\":\"10:00\"},"
                + "\"data\":{\"shidu\":\"30%\",\"pm25\":20,\"quality\":\"优\",\"wendu\":\"3\",\"ganmao\":\"g\","
                + "\"yesterday\":{" + day + "\"date\":\"15\",\"ymd\":\"2026-12-15\",\"week\":\"星期二\",\"aqi\":40,\"type\":\"晴\"},"
                + "\"forecast\":[{" + day + "\"date\":\"16\",\"ymd\":\"" + todayYmd + "\",\"week\":\"星期三\",\"type\":\"多云\""
                + (forecastAqi ? ",\"aqi\":60" : "") + "},"
                + "{" + day + "\"date\":\"17\",\"ymd\":\"2026-12-17\",\"week\":\"星期四\",\"aqi\":70,\"type\":\"阴\"}]}}";
    }

    @Test
    public void parseWeatherRules() {
        MainActivity parser = new MainActivity();
        // A non-200 status yields null.
        assertNull(parser.parseWeather(weatherJson(404, "2026-12-16 10:00:00", "2026-12-16", true)));
        // A time not in the full date-time form also yields null.
        assertNull(parser.parseWeather(weatherJson(200, "2026-12-1", "2026-12-16", true)));

        WeatherMessage weather = parser.parseWeather(weatherJson(200, "2026-12-16 10:00:00", "2026-12-16", false));
        // Yesterday is placed first in the forecasts, and the two first days get fixed labels in
        // place of their week names.
        assertEquals("昨天", weather.getForecasts().get(0).getWeek());
        assertEquals("今天", weather.getForecasts().get(1).getWeek());
        assertEquals("星期四", weather.getForecasts().get(2).getWeek());
        assertEquals("16", weather.getToday().getDay());
        assertEquals("多云", weather.getWeatherType());
        // The high field 高温 5℃ loses its prefix but keeps the space before 5℃.
        assertEquals(" 5℃", weather.getTempHigh());
        // A day without aqi gets the placeholder text.
        assertEquals("未知", weather.getToday().getAqi());
        assertEquals("70", weather.getForecasts().get(2).getAqi());
    }
}
