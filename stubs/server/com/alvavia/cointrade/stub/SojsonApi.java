// Stub server part: stands in for the sojson weather API (t.weather.sojson.com).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * GET /api/weather/city/{code}: the city's weather for yesterday and the 15 days from today, dated
 * from now, each day's weather taken in turn from the code's "days" in the data file's "weather".
 * An unknown code answers status 404 with a message.
 */
class SojsonApi implements StubServer.Api {
    private static final String PATH = "/api/weather/city/";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private final JSONObject weather;

    SojsonApi(JSONObject data) throws JSONException {
        weather = data.getJSONObject("weather");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        Calendar now = Calendar.getInstance();
        JSONObject answer = new JSONObject()
                .put("time", format("yyyy-MM-dd HH:mm:ss", now));
        JSONObject city = weather.optJSONObject(request.path.substring(PATH.length()));
        if (city == null) {
            return StubServer.Response.json(answer.put("status", 404).put("message", "Request resource not found."));
        }
        JSONArray days = city.getJSONArray("days");
        JSONArray forecast = new JSONArray();
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Unlike the real service, which reports measured and forecast weather, yesterday reuses
        // the last recorded day and the forecast loops over the records by index modulo their
        // count. With 3 records, yesterday takes record 2, and today, the fourth day and the
        // seventh day all take record 0.
        JSONObject yesterday = day(days.getJSONObject(days.length() - 1), day, city);
        for (int i = 0; i < 15; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            forecast.put(day(days.getJSONObject(i % days.length()), day, city));
        }
        return StubServer.Response.json(answer.put("status", 200).put("message", "success")
                .put("cityInfo", new JSONObject().put("city", city.getString("city"))
                        .put("parent", city.getString("parent")).put("updateTime", format("HH:mm", now)))
                .put("data", new JSONObject().put("shidu", city.getString("shidu")).put("pm25", city.getInt("pm25"))
                        .put("quality", city.getString("quality")).put("wendu", city.getString("wendu"))
                        .put("ganmao", city.getString("ganmao")).put("yesterday", yesterday)
                        .put("forecast", forecast)));
    }

    private static JSONObject day(JSONObject record, Calendar date, JSONObject city) throws JSONException {
        JSONObject day = new JSONObject()
                .put("date", format("dd", date))
                .put("high", "高温 " + record.getInt("high") + "℃")
                .put("low", "低温 " + record.getInt("low") + "℃")
                .put("ymd", format("yyyy-MM-dd", date))
                .put("week", WEEK[date.get(Calendar.DAY_OF_WEEK) - 1])
                .put("sunrise", city.getString("sunrise"))
                .put("sunset", city.getString("sunset"))
                .put("fx", record.getString("fx"))
                .put("fl", record.getString("fl"))
                .put("type", record.getString("type"))
                .put("notice", record.getString("notice"));
        if (record.has("aqi")) {
            day.put("aqi", record.getInt("aqi"));
        }
        return day;
    }

    static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date.getTime());
    }
}
