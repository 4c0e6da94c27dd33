// Stub server part: stands in for the app's own server (ApiConfig.BASE_URL, api.example).
package com.alvavia.cointrade.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * POST /Dapi/Version/get_version_control (form: package_name, app_id, channel, device, token):
 * code 200 and the newest of the data file's "appServer" "versions" for that package and channel
 * (version_id, upgrade_point, type 1 optional / 2 forced, apk_url); none: code 404 with a msg.
 * GET /h5/register_agreement/{page}.html: the page's title and text from "pages" as HTML; an
 * unknown page: 404.
 */
class AppServerApi implements StubServer.Api {
    private static final String VERSION = "/Dapi/Version/get_version_control";
    private static final String PAGES = "/h5/register_agreement/";
    private final JSONArray versions;
    private final JSONObject pages;

    AppServerApi(JSONObject data) throws JSONException {
        versions = data.getJSONObject("appServer").getJSONArray("versions");
        pages = data.getJSONObject("appServer").getJSONObject("pages");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws JSONException {
        if (request.path.equals(VERSION) && request.method.equals("POST")) {
            return StubServer.Response.json(newest(request.param("package_name"), request.param("channel")));
        }
        if (request.path.startsWith(PAGES) && request.path.endsWith(".html")) {
            JSONObject page = pages.optJSONObject(request.path.substring(PAGES.length(), request.path.length() - 5));
            if (page == null) {
                return StubServer.Response.notFound();
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head>"
                    + "<body><h3>" + page.getString("title") + "</h3><p>" + page.getString("text") + "</p></body></html>";
            return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private JSONObject newest(String packageName, String channel) throws JSONException {
        JSONObject newest = null;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (version.getString("package_name").equals(packageName) && version.getString("channel").equals(channel)
                    && (newest == null || version.getInt("version_id") > newest.getInt("version_id"))) {
                newest = version;
            }
        }
        if (newest == null) {
            return new JSONObject().put("code", 404).put("msg", "no version of " + packageName + " for " + channel);
        }
        return new JSONObject().put("code", 200).put("msg", "success").put("data", new JSONObject()
                .put("version_id", newest.getInt("version_id")).put("upgrade_point", newest.getString("upgrade_point"))
                .put("type", newest.getInt("type")).put("apk_url", newest.getString("apk_url")));
    }
}
