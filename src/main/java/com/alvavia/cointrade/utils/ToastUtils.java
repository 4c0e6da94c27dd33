/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.alvavia.cointrade.utils;

import android.widget.Toast;

import com.alvavia.cointrade.application.AppApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
