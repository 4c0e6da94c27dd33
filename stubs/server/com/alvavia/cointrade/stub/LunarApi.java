// Stub server part: stands in for the tianapi almanac API (api.tianapi.com/txapi/lunar/).
package com.alvavia.cointrade.stub;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * GET /txapi/lunar/?date=Unix seconds: the almanac of that day (in this JVM's time zone), worked out
 * by the cn.6tail lunar library. A missing or non-numeric date answers code 250 with a message.
 */
class LunarApi implements StubServer.Api {

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        Calendar day = Calendar.getInstance();
        try {
            day.setTimeInMillis(Long.parseLong(request.param("date")) * 1000);
        } catch (NumberFormatException e) {
            return StubServer.Response.json(new JSONObject().put("code", 250).put("msg", "date参数错误"));
        }
        Lunar lunar = Solar.fromYmd(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)).getLunar();
        // The app cuts shenwei at 0-5, 6-11, 11-17 and 17-22: 喜, 福, 财 (a trailing space), 阳贵; 阴贵 after.
        String shenwei = "喜神：" + lunar.getDayPositionXiDesc() + " 福神：" + lunar.getDayPositionFuDesc()
                + "财神：" + lunar.getDayPositionCaiDesc() + " 阳贵：" + lunar.getDayPositionYangGuiDesc()
                + " 阴贵：" + lunar.getDayPositionYinGuiDesc();
        JSONObject almanac = new JSONObject()
                .put("gregoriandate", SojsonApi.format("yyyy-MM-dd", day))
                .put("lubarmonth", lunar.getMonthInChinese() + "月")
                .put("lunarday", lunar.getDayInChinese())
                .put("tiangandizhiyear", lunar.getYearInGanZhi())
                .put("shengxiao", lunar.getYearShengXiao())
                .put("fitness", String.join(" ", lunar.getDayYi()))
                .put("taboo", String.join(" ", lunar.getDayJi()))
                .put("wuxingnayear", lunar.getYearNaYin())
                .put("wuxingnamonth", lunar.getMonthNaYin())
                .put("shenwei", shenwei)
                .put("chongsha", "冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan()
                        + lunar.getDayChong() + ")煞" + lunar.getDaySha())
                .put("suisha", "岁煞" + LunarUtil.SHA.get(lunar.getYearZhi()))
                .put("xingsu", lunar.getGong() + "方" + lunar.getXiu() + lunar.getZheng() + lunar.getAnimal()
                        + "-" + lunar.getXiuLuck())
                .put("pengzu", lunar.getPengZuGan() + " " + lunar.getPengZuZhi())
                .put("taishen", lunar.getDayPositionTai());
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "success")
                .put("newslist", new JSONArray().put(almanac)));
    }
}
