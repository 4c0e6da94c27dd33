// Stand-in for the Pangle/bytedance ad SDK, which is not served: every ad load answers onError, no ad is ever shown.
package com.bytedance.sdk.openadsdk;

/**
 * Entry point of the ad service.
 */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
