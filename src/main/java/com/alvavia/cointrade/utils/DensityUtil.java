/*
 * Converts between dp and px with the app's display density; dp2px rounds to the nearest pixel,
 * pxToDp does not round.
 */
package com.alvavia.cointrade.utils;

import com.alvavia.cointrade.application.AppApplication;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static float pxToDp(float px) {
        return px / density();
    }

    private static float density() {
        return AppApplication.appContext.getResources().getDisplayMetrics().density;
    }
}
