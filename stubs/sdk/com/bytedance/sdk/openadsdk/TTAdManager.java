// Stand-in for the Pangle/bytedance ad SDK, which is not served: every ad load answers onError, no ad is ever shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Hands out ad loaders.
 */
public final class TTAdManager {

    TTAdManager() {
    }

    /**
     * The context is not needed: the loader fetches nothing.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
