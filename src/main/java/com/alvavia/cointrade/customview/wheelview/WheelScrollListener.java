package com.alvavia.cointrade.customview.wheelview;

/**
 * Told when a drag of the wheel starts and when the wheel has settled on an item.
 */
public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
