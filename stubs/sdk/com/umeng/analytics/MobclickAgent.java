// Stand-in for the Umeng analytics SDK, which is not served: it records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page statistics. The stand-in keeps no statistics, so both calls do nothing.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        // Records nothing.
    }

    public static void onPause(Context context) {
        // Records nothing.
    }
}
