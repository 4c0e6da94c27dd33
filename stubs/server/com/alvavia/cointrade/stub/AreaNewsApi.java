// Stub server part: stands in for the tianapi local news API (api.tianapi.com/areanews/index).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GET /areanews/index?key&areaname&page: the area's news of the data file's "find.areanews", newest
 * (greatest ctime) first, ten a page, page from 1 (default 1); each {title, ctime}. A page past the
 * end, or an area without news, holds an empty newslist. A page that is no number from 1 answers
 * code 250.
 */
class AreaNewsApi implements StubServer.Api {
    private static final int PAGE_SIZE = 10;
    private final JSONObject areas;

    AreaNewsApi(JSONObject data) throws JSONException {
        areas = data.getJSONObject("find").getJSONObject("areanews");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        int page;
        try {
            page = Integer.parseInt(request.params.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return StubServer.Response.json(new JSONObject().put("code", 250).put("msg", "page参数错误"));
        }
        JSONArray all = areas.optJSONArray(String.valueOf(request.param("areaname")));
        List<JSONObject> news = new ArrayList<>();
        for (int i = 0; all != null && i < all.length(); i++) {
            news.add(all.getJSONObject(i));
        }
        news.sort((a, b) -> b.optString("ctime").compareTo(a.optString("ctime")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(news.size(), page * PAGE_SIZE); i++) {
            list.put(new JSONObject().put("title", news.get(i).getString("title"))
                    .put("ctime", news.get(i).getString("ctime")));
        }
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "success").put("newslist", list));
    }
}
