/*
 * Fills LookMoreTianqiActivity from a JSON string passed as the tqjson extra and reads back what
 * it shows. day() builds one newslist entry. The first entry fills today's block, read through
 * today(), and every later entry becomes one row in layout_moretianqi. A null extra leaves today's
 * texts empty and adds no rows.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.StringJoiner;

/** The forecast page filled from its "tqjson" extra (tianapi tianqi shape). */
@RunWith(RobolectricTestRunner.class)
public class LookMoreTianqiActivityTest {

    /**
     * Only the listed fields vary per day; real is fixed at 17℃, air at 46 and weatherimg is
     * empty.
     */
    private static String day(String date, String week, String weather, String low, String high, String wind, String speed) {
        return "{\"date\":\"" + date + "\",\"week\":\"" + week + "\",\"real\":\"17℃\",\"weather\":\"" + weather
                + "\",\"weatherimg\":\"\",\"lowest\":\"" + low + "\",\"highest\":\"" + high + "\",\"wind\":\"" + wind
                + "\",\"windspeed\":\"" + speed + "\",\"air\":\"46\",\"air_level\":\"优\"}";
    }

    private static LookMoreTianqiActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookMoreTianqiActivity.class).putExtra("tqjson", json);
        return Robolectric.buildActivity(LookMoreTianqiActivity.class, intent).setup().get();
    }

    /** Today's block: date, temperature, weather, range, wind, aqi and its level. */
    private static String today(LookMoreTianqiActivity page) {
        // Single-space separators mean seven empty texts join to six spaces, which the null-extra
        // check relies on.
        StringJoiner texts = new StringJoiner(" ");
        for (int id : new int[]{R.id.tv_data, R.id.tv_wendu, R.id.tv_weather, R.id.tv_wenduminandmax, R.id.tv_feng,
                R.id.tv_fengli, R.id.tv_kongqilevel}) {
            texts.add(((TextView) page.findViewById(id)).getText());
        }
        return texts.toString();
    }

    @Test
    public void todayAndFourDaysAreShownWithoutAnAd() {
        LookMoreTianqiActivity page = open("{\"code\":200,\"newslist\":["
                + day("2026-12-16", "星期三", "小雨", "12℃", "19℃", "东南风", "2级") + ","
                + day("2026-12-17", "星期四", "晴", "13℃", "24℃", "南风", "3级") + ","
                + day("2026-12-18", "星期五", "多云", "15℃", "22℃", "东风", "1级") + ","
                + day("2026-12-19", "星期六", "雷阵雨", "16℃", "21℃", "北风", "4级") + ","
                + day("2026-12-20", "星期日", "阴", "11℃", "18℃", "西北风", "2级") + "]}");
        // Entry 2026-12-16 shows as 12/16 after a prefix, low and high are joined by a slash, and
        // wind direction and speed are joined with no space.
        assertEquals("今日12/16 17℃ 小雨 12℃/19℃ 东南风2级 46 优", today(page));
        ViewGroup days = page.findViewById(R.id.layout_moretianqi);
        // Five entries give four rows, because the first entry is used for today's block.
        assertEquals(4, days.getChildCount());
        // Row 0 holds the second entry, 12-17; each of its texts ends with a newline.
        assertEquals("星期四\n12/17\n晴\n13℃/24℃\n南风\n3级\n", AppHost.texts(days.getChildAt(0)));
        assertEquals("星期日\n12/20\n阴\n11℃/18℃\n西北风\n2级\n", AppHost.texts(days.getChildAt(3)));
        assertEquals(View.GONE, page.findViewById(R.id.layout_ad1).getVisibility());

        LookMoreTianqiActivity empty = open(null);
        // Seven empty texts with six separators.
        assertEquals("      ", today(empty));
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.layout_moretianqi)).getChildCount());
    }
}
