// Stub server part: stands in for the tianapi phone number area API (api.tianapi.com/txapi/mobilelocal/index).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /txapi/mobilelocal/index?key&phone: mobilearea, mobiletype, areacode and postcode of the
 * number's seven-digit prefix, from the data file's "find.mobile" segments. A number without a
 * known prefix answers code 250.
 */
class MobileLocalApi implements StubServer.Api {
    private static final String[] FIELDS = {"mobilearea", "mobiletype", "areacode", "postcode"};
    private final JSONObject segments;

    MobileLocalApi(JSONObject data) throws JSONException {
        segments = data.getJSONObject("find").getJSONObject("mobile");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        String phone = request.param("phone");
        JSONObject segment = phone == null || phone.length() < 7 ? null : segments.optJSONObject(phone.substring(0, 7));
        if (segment == null) {
            return StubServer.Response.json(new JSONObject().put("code", 250).put("msg", "未查询到该号码段"));
        }
        JSONObject result = new JSONObject();
        for (String field : FIELDS) {
            result.put(field, segment.getString(field));
        }
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "success")
                .put("newslist", new JSONArray().put(result)));
    }
}
