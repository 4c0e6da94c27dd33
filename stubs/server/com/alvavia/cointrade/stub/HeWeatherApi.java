// Stub server part: stands in for the heweather lifestyle API (free-api.heweather.net/s6/weather/lifestyle, https).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * GET /s6/weather/lifestyle?location=city name: eight life indices worked out from today's record
 * (the first of "days") of the first city in the data file's "weather" whose "city" is the name,
 * with or without 市. Levels: comf 舒适 for highs 10-30℃, 较不舒适 below, 很不舒适 above; drsg by
 * the high: 炎热 from 28℃, 舒适 from 20, 较冷 from 10, 冷 from 0, else 寒冷; flu 较易发 when the
 * day spans 10℃ or more or the high is under 5℃, else 少发; on a day of rain or snow (雨/雪 in the
 * type) cw 不宜, trav 一般, sport 较不宜 (also for aqi over 100), else 较适宜, 适宜, 较适宜; uv 中等 on
 * 晴, 弱 on 多云, else 最弱; air 优 up to aqi 50, 良 to 100, 中 to 150, else 较差 (no aqi: the
 * city's pm25). An unknown name answers status "unknown location".
 */
class HeWeatherApi implements StubServer.Api {
    private final JSONObject weather;

    HeWeatherApi(JSONObject data) throws JSONException {
        weather = data.getJSONObject("weather");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        JSONObject city = find(String.valueOf(request.param("location")));
        JSONObject result = new JSONObject();
        JSONObject answer = new JSONObject().put("HeWeather6", new JSONArray().put(result));
        if (city == null) {
            result.put("status", "unknown location");
            return StubServer.Response.json(answer);
        }
        JSONObject today = city.getJSONArray("days").getJSONObject(0);
        int high = today.getInt("high");
        int low = today.getInt("low");
        int aqi = today.optInt("aqi", city.getInt("pm25"));
        String type = today.getString("type");
        boolean wet = type.contains("雨") || type.contains("雪");
        String txt = city.getString("city") + "今天" + type + "，" + low + "~" + high + "℃，空气指数" + aqi + "。";
        JSONArray lifestyle = new JSONArray()
                .put(index("comf", high < 10 ? "较不舒适" : high > 30 ? "很不舒适" : "舒适", txt))
                .put(index("drsg", high >= 28 ? "炎热" : high >= 20 ? "舒适" : high >= 10 ? "较冷"
                        : high >= 0 ? "冷" : "寒冷", txt))
                .put(index("flu", high - low >= 10 || high < 5 ? "较易发" : "少发", txt))
                .put(index("cw", wet ? "不宜" : "较适宜", txt))
                .put(index("sport", wet || aqi > 100 ? "较不宜" : "较适宜", txt))
                .put(index("trav", wet ? "一般" : "适宜", txt))
                .put(index("uv", type.equals("晴") ? "中等" : type.equals("多云") ? "弱" : "最弱", txt))
                .put(index("air", aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "中" : "较差", txt));
        result.put("status", "ok").put("lifestyle", lifestyle);
        return StubServer.Response.json(answer);
    }

    private JSONObject find(String name) throws JSONException {
        for (Iterator<String> codes = weather.keys(); codes.hasNext(); ) {
            JSONObject city = weather.getJSONObject(codes.next());
            if (city.getString("city").equals(name) || city.getString("city").equals(name + "市")) {
                return city;
            }
        }
        return null;
    }

    private static JSONObject index(String type, String brf, String txt) throws JSONException {
        return new JSONObject().put("type", type).put("brf", brf).put("txt", txt);
    }
}
