// Stub server part: stands in for the tianapi daily horoscope API (api.tianapi.com/txapi/star/).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Random;

/**
 * GET /txapi/star/?key&astro: astro is the sign's English name followed by the date digits (the
 * app joins them with nothing between, e.g. "aries2026121"). The reading is worked out from the
 * sign and the digits: a java.util.Random seeded with signIndex * 10^8 + digits gives the five
 * indices, each 40 + nextInt(60) as "NN%", then the lucky colour (nextInt(8)) and number
 * (1 + nextInt(9)); the matching sign is the one four places on (the same element); the summary
 * follows the overall index (80 and up good, 60 and up steady, else low). An unknown sign answers
 * code 250.
 */
class StarApi implements StubServer.Api {
    private static final String[] SIGNS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra",
            "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] INDICES = {"综合指数", "爱情指数", "工作指数", "财运指数", "健康指数"};
    private static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色"};

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        String astro = String.valueOf(request.param("astro"));
        int split = 0;
        while (split < astro.length() && Character.isLetter(astro.charAt(split))) {
            split++;
        }
        int sign = Arrays.asList(SIGNS).indexOf(astro.substring(0, split));
        if (sign < 0) {
            return StubServer.Response.json(new JSONObject().put("code", 250).put("msg", "星座名称错误"));
        }
        String digits = astro.substring(split).replaceAll("\\D", "");
        Random random = new Random(sign * 100000000L + (digits.isEmpty() ? 0 : Long.parseLong(digits)));
        JSONArray list = new JSONArray();
        int overall = 0;
        for (int i = 0; i < INDICES.length; i++) {
            int percent = 40 + random.nextInt(60);
            overall = i == 0 ? percent : overall;
            list.put(item(INDICES[i], percent + "%"));
        }
        list.put(item("幸运颜色", COLORS[random.nextInt(COLORS.length)]));
        list.put(item("幸运数字", String.valueOf(1 + random.nextInt(9))));
        list.put(item("速配星座", NAMES[(sign + 4) % 12]));
        list.put(item("今日概述", NAMES[sign] + "今日综合运势" + overall + "分，"
                + (overall >= 80 ? "运势旺盛，宜主动出击。" : overall >= 60 ? "运势平稳，按部就班即可。" : "运势偏低，凡事多留余地。")));
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "success").put("newslist", list));
    }

    private static JSONObject item(String type, String content) throws JSONException {
        return new JSONObject().put("type", type).put("content", content);
    }
}
