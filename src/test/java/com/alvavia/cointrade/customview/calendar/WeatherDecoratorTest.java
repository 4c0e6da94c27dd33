/*
 * Checks WeatherDecorator, which marks calendar days that have a forecast and draws a weather icon
 * under them. Three forecast records are built and passed in, and shouldDecorate is asked about
 * days inside and outside them. iconUnder runs a WeatherIconSpan's drawBackground for one day
 * label against a Canvas that records the resource id of the bitmap it is handed, so the test
 * learns which icon each label gets.
 */
package com.alvavia.cointrade.customview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.WeatherMessage;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The calendar's weather marks: which days, and which icon under each. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDecoratorTest {

    /** The drawable drawn under a cell labelled day, or 0 for none. */
    private static int iconUnder(WeatherDecorator decorator, String day) {
        int[] drawn = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // Robolectric's shadow reports the drawable resource the bitmap was made from; if
                // nothing is drawn, the value stays 0.
                drawn[0] = shadowOf(bitmap).getCreatedFromResId();
            }
        };
        decorator.new WeatherIconSpan().drawBackground(canvas, new Paint(), 0, 100, 0, 80, 100, day, 0, day.length(), 0);
        return drawn[0];
    }

    @Test
    public void forecastDaysAreMatchedByDateAndGetTheirWeathersIcon() {
        WeatherMessage weather = new WeatherMessage();
        ArrayList<WeatherMessage.EverydayWeatherMessage> days = new ArrayList<>();
        String[][] records = {{"2026-12-31", "31", "雾霾"}, {"2027-01-01", "01", "晴"}, {"2027-01-02", "02", "大风"}};
        for (String[] record : records) {
            WeatherMessage.EverydayWeatherMessage day = weather.new EverydayWeatherMessage();
            day.setDate(record[0]);
            day.setDay(record[1]);
            day.setWeatherType(record[2]);
            day.setWeek("昨天");
            days.add(day);
        }
        WeatherDecorator decorator = new WeatherDecorator(RuntimeEnvironment.getApplication(), days);
        // CalendarDay months count from 0, so (2027, 0, 1) matches the second record, while month
        // 11 day 1 and month 0 day 3 match no record.
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2027, 0, 1)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, 11, 1)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2027, 0, 3)));

        // The label "1" finds the record whose day is "01", so the leading zero does not block the
        // match; the "02" record exists yet draws no icon, and "5" has no record at all.
        assertEquals(R.drawable.icon_tianqi_white_wumai_s, iconUnder(decorator, "31"));
        assertEquals(R.drawable.icon_tianqi_white_qing_s, iconUnder(decorator, "1"));
        assertEquals(0, iconUnder(decorator, "2"));
        assertEquals(0, iconUnder(decorator, "5"));
    }
}
