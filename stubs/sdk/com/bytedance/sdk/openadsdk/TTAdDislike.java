// Stand-in for the Pangle/bytedance ad SDK, which is not served: every ad load answers onError, no ad is ever shown.
package com.bytedance.sdk.openadsdk;

/**
 * The "not interested" menu of an ad.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
