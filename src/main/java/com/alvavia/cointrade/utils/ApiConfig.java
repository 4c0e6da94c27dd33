package com.alvavia.cointrade.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API keys, server address and app-wide helpers.
 */
public class ApiConfig {
    /** tianapi key */
    public static final String API_KEY = "YOUR_API_KEY";
    /** The app's own server; paths are appended directly. */
    public static final String BASE_URL = "http://api.example/";

    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /** Suffixes a Geocoder adds to a name of city.json. */
    private static final String NAME_SUFFIXES = "市区县";

    /** The "data" array of assets/city.json, read on first use. */
    private static JSONArray cities;

    /**
     * The application meta-data UMENG_CHANNEL, or "" if absent.
     */
    public static String getChannel() {
        Context context = AppApplication.appContext;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The weather city code of name in city.json, or "" when none matches.
     */
    public static String getCityCode(String name) {
        JSONObject city = findCity(name);
        return city == null ? "" : String.valueOf(city.optLong("id"));
    }

    /**
     * The city that name belongs to in city.json, or name itself when none matches.
     */
    public static String getCityName(String name) {
        JSONObject city = findCity(name);
        return city == null ? name : city.optString("city", name);
    }

    /**
     * A name matches an entry when equal, or when it is the entry's name plus 市, 区 or 县.
     */
    private static JSONObject findCity(String name) {
        if (name == null) return null;
        JSONArray list = getCities();
        for (int i = 0; i < list.length(); i++) {
            JSONObject city = list.optJSONObject(i);
            if (city == null) continue;
            String entryName = city.optString("name");
            if (name.equals(entryName)
                    || (name.length() == entryName.length() + 1 && name.startsWith(entryName)
                    && NAME_SUFFIXES.indexOf(name.charAt(entryName.length())) >= 0)) {
                return city;
            }
        }
        return null;
    }

    private static synchronized JSONArray getCities() {
        if (cities == null) {
            try {
                InputStream in = AppApplication.appContext.getAssets().open("city.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                cities = new JSONObject(out.toString("UTF-8")).getJSONArray("data");
            } catch (Exception e) {
                e.printStackTrace();
                cities = new JSONArray();
            }
        }
        return cities;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE_NUMBER.matcher(number).matches();
    }

    public static void handleRequestFailure(RequestFailureCode code) {
        if (code == RequestFailureCode.NETWORK_CONNECT_FAILURE) {
            ToastUtils.show("网络连接失败,请检查网络");
        } else {
            ToastUtils.show("请求失败,请稍后重试");
        }
    }
}
