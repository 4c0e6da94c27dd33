/*
 * Hides HomeFragment's ad container when the user picks a reason in the ad SDK's dislike dialog;
 * cancelling the dialog leaves the ad showing.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class AdDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final CalendarHandler handler;

    AdDislikeCallback(CalendarHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelected(int position, String value) {
        handler.fragment.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {

    }
}
