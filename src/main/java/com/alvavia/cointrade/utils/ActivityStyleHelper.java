package com.alvavia.cointrade.utils;

import android.app.Activity;
import android.view.Window;

public class ActivityStyleHelper {

    /**
     * Call before setContentView: no system title bar, the screens draw their own.
     */
    public static void apply(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
