/*
 * Robolectric tests cover the home tab's calendar and almanac against the stub server. The almanac
 * is fetched from the stub again by URL, so the expected field texts come from the same data the
 * fragment shows. Calendar cells are found by reflection on their getDate method and checked for
 * weather and selection spans. Touch drags on the wheels of the year/month picker move the
 * calendar's current month. Other tests check that BirthdayPickerDialog falls back to 2000-01 when
 * opened with 0 and 0, and how network errors, refused dates and malformed almanac data switch the
 * error views before and after the first success.
 */
package com.alvavia.cointrade.activity.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.customview.calendar.SelectedDayDecorator;
import com.alvavia.cointrade.customview.calendar.WeatherDecorator;
import com.alvavia.cointrade.customview.dialog.BirthdayPickerDialog;
import com.alvavia.cointrade.httprequest.RequestFailureCode;
import com.alvavia.cointrade.stub.StubServer;
import com.alvavia.cointrade.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.function.Predicate;

/** The home tab's calendar marks, almanac, day taps, year/month picker and almanac errors. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends WithStubServer {
    /**
     * The date parameter takes Unix seconds, appended directly, as almanac() and the direct
     * onRequestSuccess calls do.
     */
    private static final String LUNAR = "http://api.tianapi.com/txapi/lunar/?key=k&date=";
    /**
     * FIELD_VIEWS and FIELDS are index-aligned: the view at index i must show the almanac field at
     * index i.
     */
    private static final int[] FIELD_VIEWS = {R.id.tv_wuxing_yi, R.id.tv_wuxing_ji, R.id.tv_wuxing_year,
            R.id.tv_wuxing_moon, R.id.tv_chongsha_01, R.id.tv_chongsha_02, R.id.tv_xingxiu_01, R.id.tv_pengzu_01,
            R.id.tv_taishen_01};
    private static final String[] FIELDS = {"fitness", "taboo", "wuxingnayear", "wuxingnamonth", "chongsha",
            "suisha", "xingsu", "pengzu", "taishen"};
    /**
     * The fragment is set by openHome; each test calls it before reading views.
     */
    private HomeFragment home;

    /** The home tab of the main screen with 杭州 chosen, once the looper has added it. */
    private void openHome(MainActivity main) throws Exception {
        // The fragment is added asynchronously, so the test waits until the manager holds it;
        // HomeFragment is expected at index 0.
        AppHost.runUntil(0, () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private String text(int id) {
        return ((TextView) home.rootView.findViewById(id)).getText().toString();
    }

    /** The stub's almanac of the day at the given Unix seconds, as the app receives it. */
    private static JSONObject almanac(long seconds) throws Exception {
        // The whole response body is read and decoded as UTF-8 before parsing, because the values
        // are Chinese text.
        return new JSONObject(new String(new URL(LUNAR + seconds).openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * This is a depth-first search in pre-order that returns the first match or null; the
     * instanceof test in the loop condition stops leaf views from being searched for children.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown calendar cell of day (the cell class is the library's own, not public). */
    private View cell(CalendarDay day) {
        // Only visible CheckedTextViews whose getDate equals day match, so a hidden cell carrying
        // the same date is skipped.
        return find(home.calendarView, view -> {
            try {
                // getMethod only finds public methods, and views without getDate throw, which the
                // catch turns into no match.
                Method date = view.getClass().getMethod("getDate");
                // The method belongs to a non-public class, so it is made accessible before
                // invoke.
                date.setAccessible(true);
                return view instanceof CheckedTextView && view.isShown() && day.equals(date.invoke(view));
            } catch (ReflectiveOperationException e) {
                return false;
            }
        });
    }

    private static int spans(View cell, Class<?> type) {
        CharSequence label = ((TextView) cell).getText();
        // A plain, unspanned label counts as zero spans rather than failing the cast.
        return label instanceof Spanned ? ((Spanned) label).getSpans(0, label.length(), type).length : 0;
    }

    /** Drags the wheel down by rows of 36dp, one row a move, and lets go. */
    private static void drag(View wheel, int rows) {
        // All events share one timestamp; the drag distance comes from positions alone.
        long time = SystemClock.uptimeMillis();
        // Rows are 36dp converted to pixels: at density 1.0 a row is 36 px, so 12 rows end the
        // drag at y = 100 + 432 = 532.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 100 + i * row, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 100 + rows * row, 0));
    }

    @Test
    public void theSelectedDaysAlmanacFollowsTapsAndThePickerMovesTheCalendar() throws Exception {
        // The almanac fields start empty, so the test waits for the last field to be filled before
        // comparing.
        openHome(AppHost.openMainWithCity(4));
        AppHost.runUntil(0, () -> !text(R.id.tv_pengzu_01).isEmpty());
        // Current time in seconds, the unit both the almanac URL and DateUtil.formatDate take
        // here.
        long now = System.currentTimeMillis() / 1000;
        JSONObject today = almanac(now).getJSONArray("newslist").getJSONObject(0);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(today.getString(FIELDS[i]), text(FIELD_VIEWS[i]));
        }
        // The lunar date joins the month and day fields, with the stub's key names as they are.
        String lunarDate = today.getString("lubarmonth") + today.getString("lunarday");
        assertEquals(lunarDate, text(R.id.tv_todayMessage));
        // The lunar date is also stored in the shared MainActivity.weather, which the weather tab
        // later reads.
        assertEquals(lunarDate, MainActivity.weather.getLunarDate());
        assertEquals(today.getString("tiangandizhiyear") + "(" + today.getString("shengxiao") + ")年   "
                + DateUtil.formatDate(now), text(R.id.tv_todayShow));
        // Each patron-god value must be exactly two non-space characters, with the separating
        // spaces as given.
        assertTrue(text(R.id.tv_shenwei_01).matches("喜神：\\S\\S   福神：\\S\\S"));
        assertTrue(text(R.id.tv_shenwei_02).matches("财神：\\S\\S    阳贵：\\S\\S"));

        // Today carries its weather icon and the marker; a tap moves the marker and reloads.
        CalendarDay day = CalendarDay.today();
        assertEquals(1, spans(cell(day), WeatherDecorator.WeatherIconSpan.class));
        assertEquals(1, spans(cell(day), SelectedDayDecorator.CircleSpan.class));
        // The other day is the 1st of this month, or the 2nd when today is the 1st; for example,
        // the 15th gives the 1st. The cell is therefore on the page already shown.
        CalendarDay other = CalendarDay.from(day.getYear(), day.getMonth(), day.getDay() == 1 ? 2 : 1);
        cell(other).performClick();
        // Selecting a day reloads the almanac; the wait ends when the date line ends with the
        // selected day.
        AppHost.runUntil(0, () -> text(R.id.tv_todayShow).endsWith(DateUtil.formatDate(other.getDate().getTime() / 1000)));
        // The selection circle moves: today loses it and the tapped day gains it.
        assertEquals(0, spans(cell(day), SelectedDayDecorator.CircleSpan.class));
        assertEquals(1, spans(cell(other), SelectedDayDecorator.CircleSpan.class));
        // Selecting another day leaves the stored lunar date at today's value.
        assertEquals(lunarDate, MainActivity.weather.getLunarDate());

        // The title opens the picker: one year back, the month wheel down to January.
        find(home.calendarView, view -> view instanceof TextView && !(view instanceof CheckedTextView)
                && view.hasOnClickListeners()).performClick();
        AppHost.runUntil(0, () -> true);
        // Dragging the year wheel down one row goes back one year.
        drag(home.datePickerDialog.findViewById(R.id.wv_year), 1);
        // Twelve rows down is at least the distance from any month back to January, so January is
        // reached wherever the wheel starts.
        drag(home.datePickerDialog.findViewById(R.id.wv_month), 12);
        home.datePickerDialog.findViewById(R.id.btn_confirm).performClick();
        AppHost.runUntil(0, () -> true);
        assertEquals(day.getYear() - 1, home.calendarView.getCurrentDate().getYear());
        // This calendar library numbers months as Calendar does, so January is Calendar.JANUARY.
        assertEquals(Calendar.JANUARY, home.calendarView.getCurrentDate().getMonth());
    }

    @Test
    public void aPickerOpenedWithoutAYearGivesTheYearItShows() {
        // Year 0 and month 0 are passed, meaning no birthday is preset.
        BirthdayPickerDialog picker = new BirthdayPickerDialog(Robolectric.buildActivity(Activity.class).setup().get(), 0, 0);
        int[] picked = new int[2];
        // The array lets the lambda hand out its result; year*100+month packs both numbers, so
        // 200001 means year 2000, month 1.
        picker.setOnBirthdaySelectListener((year, month) -> picked[0] = year * 100 + month);
        picker.show();
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(200001, picked[0]);
    }

    @Test
    public void almanacFailuresShowErrorViewsOnlyUntilTheFirstSuccess() throws Exception {
        MainActivity main = AppHost.openMainWithCity(4);
        // The port is kept so the stub can be restarted on the same port the app is calling.
        int port = server.port();
        // Stopping the server before the fragment loads makes the first almanac request fail with
        // the network error view.
        server.stop();
        openHome(main);
        AppHost.runUntil(0, () -> AppHost.shown(home.rootView, R.id.btn_netWorkErrorRefresh));
        String url = LUNAR + 1;
        // A code-250 reply with a date error, given before any success, switches to the no-data
        // view.
        home.onRequestSuccess(url, url, "{\"code\":250,\"msg\":\"date参数错误\"}");
        assertTrue(AppHost.shown(home.rootView, R.id.btn_noDataRefresh));

        // A new stub with the default data file replaces the stopped one.
        server = new StubServer(StubServer.dataFile(null));
        server.start(port);
        JSONObject shortShenwei = almanac(home.selectedTimestamp);
        // The patron-god text lists only three entries, and this too must show the no-data view.
        shortShenwei.getJSONArray("newslist").getJSONObject(0).put("shenwei", "喜神：东北 福神：西南 财神：正北");
        home.onRequestSuccess(url, url, shortShenwei.toString());
        assertTrue(AppHost.shown(home.rootView, R.id.btn_noDataRefresh));

        home.rootView.findViewById(R.id.btn_noDataRefresh).performClick();
        // Retry must load real content; the wait covers both the view becoming visible and its
        // text being filled.
        AppHost.runUntil(0, () -> AppHost.shown(home.rootView, R.id.tv_pengzu_01) && !text(R.id.tv_pengzu_01).isEmpty());
        // Once a success has been shown, a network failure followed by a refused date leaves the
        // content in place.
        home.onRequestFailure(url, url, RequestFailureCode.NETWORK_CONNECT_FAILURE);
        home.onRequestSuccess(url, url, "{\"code\":250,\"msg\":\"date参数错误\"}");
        assertTrue(AppHost.shown(home.rootView, R.id.tv_pengzu_01));
    }
}
