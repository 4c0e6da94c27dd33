// Stub server part: stands in for the tianapi BMI API (api.tianapi.com/txapi/bmi/index).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * GET /txapi/bmi/index?key&height(cm)&weight(kg)&sex(0 male, 1 female), computed by the Chinese
 * adult rules:
 * bmi = weight / (height in m)^2, one decimal; normbmi "18.5~23.9";
 * idealweight = (height - 80) * 0.7 for men, (height - 70) * 0.6 for women, one decimal;
 * normweight = 18.5 * m^2 ~ 23.9 * m^2, one decimal;
 * healthy: below 18.5 偏瘦, below 24 正常, below 28 偏胖, else 肥胖, with the band's tip.
 * A height or weight missing, not a number or not above 0 answers code 250.
 */
class BmiApi implements StubServer.Api {
    private static final double[] BAND_TOPS = {18.5, 24, 28, Double.MAX_VALUE};
    private static final String[] BANDS = {"偏瘦", "正常", "偏胖", "肥胖"};
    private static final String[] TIPS = {"注意营养均衡，适当增加蛋白质摄入", "体重正常，请继续保持规律作息与运动",
            "控制饮食热量，每周运动三次以上", "体重超标较多，建议咨询医生制定减重计划"};

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        double height = number(request.param("height"));
        double weight = number(request.param("weight"));
        if (height <= 0 || weight <= 0) {
            return StubServer.Response.json(new JSONObject().put("code", 250).put("msg", "身高或体重参数错误"));
        }
        double meters2 = height / 100 * (height / 100);
        double bmi = Math.round(weight / meters2 * 10) / 10.0;
        int band = 0;
        while (bmi >= BAND_TOPS[band]) {
            band++;
        }
        double ideal = "1".equals(request.param("sex")) ? (height - 70) * 0.6 : (height - 80) * 0.7;
        JSONObject result = new JSONObject()
                .put("bmi", one(bmi))
                .put("normbmi", "18.5~23.9")
                .put("idealweight", one(ideal))
                .put("normweight", one(18.5 * meters2) + "~" + one(23.9 * meters2))
                .put("healthy", BANDS[band])
                .put("tip", TIPS[band]);
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "success")
                .put("newslist", new JSONArray().put(result)));
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String one(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
