// Stand-in for the Pangle/bytedance ad SDK, which is not served: every ad load answers onError, no ad is ever shown.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Ad loader. No ad service is rebuilt, so every load is answered at once with onError.
 */
public final class TTAdNative {
    /** Error code of a load that found no ad. */
    private static final int NO_AD = -1;

    TTAdNative() {
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
