/*
 * Goes from the main screen to MoreDayWeatherActivity and checks its tabs and first two day pages.
 * The test opens main on hot city 0 and waits for the lunar date. It then switches to the weather
 * tab and clicks its look-more button. Yesterday's and today's pages are compared with the stub's
 * data, the device date, the loaded weather and the home tab's almanac.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** "look more" on the weather tab opens a tab a forecast day, each page with its weather and almanac. */
@RunWith(RobolectricTestRunner.class)
public class MoreDayWeatherActivityTest extends WithStubServer {
    /**
     * Reads a TextView's text from a fragment view by id.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void lookMoreShowsEveryDayFromYesterdayWithItsWeatherAndAlmanac() throws Exception {
        MainActivity main = AppHost.openMainWithCity(0);
        // The lunar date is waited for because today's page text is compared with it below.
        AppHost.runUntil(0, () -> MainActivity.weather.getLunarDate() != null);
        // The home fragment's view is kept for the almanac comparison at the end.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        main.findViewById(R.id.relayout_tianqi).performClick();
        // The weather tab is added as the second fragment.
        AppHost.runUntil(0, () -> main.getSupportFragmentManager().getFragments().size() == 2);
        main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.btn_lookMoreTianqi).performClick();
        MoreDayWeatherActivity more = (MoreDayWeatherActivity) AppHost.openStarted();

        // Yesterday comes from the device clock, so the first tab's date follows the real date
        // minus one day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat monthDay = new SimpleDateFormat("M/d");
        String tabs = AppHost.texts(more.findViewById(R.id.news_Type));
        // Each tab gives a name and an M/d date, so 32 lines means 16 tabs.
        assertEquals(32, tabs.split("\n").length);
        assertTrue(tabs.startsWith("昨天\n" + monthDay.format(day.getTime()) + "\n今天\n"));

        // Waits until both pages exist and their almanac texts are filled.
        AppHost.runUntil(0, () -> more.getSupportFragmentManager().getFragments().size() == 2
                && !text(more.getSupportFragmentManager().getFragments().get(1).getView(), R.id.tv_ji).isEmpty()
                && !text(more.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_ji).isEmpty());
        View yesterday = more.getSupportFragmentManager().getFragments().get(0).getView();
        View today = more.getSupportFragmentManager().getFragments().get(1).getView();
        // Yesterday's values come from the stub's default data.
        assertEquals("雾霾  0℃ / -6℃ 空气 : 156 差 南风  1级", text(yesterday, R.id.tv_tianqitype) + " " + text(yesterday, R.id.tv_wendu)
                + " " + text(yesterday, R.id.tv_kongqizhiliang) + " " + text(yesterday, R.id.tv_kongqizhiliangzhishu)
                + " " + text(yesterday, R.id.tv_fengli));
        // String.valueOf gives the day with no zero padding, for example 5 and not 05.
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), text(yesterday, R.id.tv_rili));
        assertEquals("日出 07:31   日落 16:52", text(today, R.id.tv_sunmsg));
        assertEquals("晴 优", text(today, R.id.tv_tianqitype) + " " + text(today, R.id.tv_kongqizhiliangzhishu));
        assertEquals("农历" + MainActivity.weather.getLunarDate(), text(today, R.id.tv_nongli));
        // Today's almanac entries must match those on the home tab.
        assertEquals(text(home, R.id.tv_wuxing_yi), text(today, R.id.tv_ying));
        assertEquals(text(home, R.id.tv_wuxing_ji), text(today, R.id.tv_ji));
    }
}
