package com.alvavia.cointrade.utils;

import android.content.Context;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * The int "code" of a JSON response, or -1 when missing or unparsable.
     */
    public static int getResultCode(Context context, String json) {
        try {
            return new JSONObject(json).getInt("code");
        } catch (Exception e) {
            return -1;
        }
    }
}
