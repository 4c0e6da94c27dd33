/*
 * Applies HomeFragment's UI updates that arrive as messages. A picker result from
 * DatePickerCallback (what 0, arg1 and arg2 from the picked year and month) moves the calendar's
 * shown date, and the ad message puts the fragment's express ad into adLayout, renders it and
 * wires AdDislikeCallback so a dislike hides the container. HomeFragment removes any queued
 * messages in onDestroy.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.utils.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles HomeFragment's picker results (what 0) and the ad display (what AD_MESSAGE_WHAT) on the
 * handler's thread.
 */
class CalendarHandler extends Handler {
    final HomeFragment fragment;

    CalendarHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Builds a Date from arg1, arg2 and date field 2 of the selected timestamp; the
                // parsed string below replaces it whenever parsing succeeds.
                fragment.calendarView.setCurrentDate(new Date(msg.arg1, msg.arg2, DateUtil.getDateField(fragment.selectedTimestamp, 2)));
                try {
                    // Parses "arg1-arg2-field" with the yyyy-MM-dd pattern; if parsing throws, the
                    // exception is swallowed, the date set above stays and the decorators are not
                    // redrawn.
                    fragment.calendarView.setCurrentDate(sdf.parse(msg.arg1 + "-" + msg.arg2 + "-" + DateUtil.getDateField(fragment.selectedTimestamp, 2)));
                    fragment.calendarView.invalidateDecorators();
                } catch (Exception e) {
                }
                break;
            }
            case HomeFragment.AD_MESSAGE_WHAT: {
                // The container is emptied before adding, so it holds only this ad's view.
                fragment.adLayout.setFocusable(false);
                fragment.adLayout.setVisibility(View.VISIBLE);
                // 把Ad 加到这个容器
                fragment.adLayout.removeAllViews();
                fragment.adLayout.addView(fragment.adExpressAd.getExpressAdView());
                // 调用render开始渲染广告
                fragment.adExpressAd.render();
                // 广告不感兴趣的 回调 使广告隐藏
                fragment.adExpressAd.setDislikeCallback((MainActivity) fragment.rootView.getContext(), new AdDislikeCallback(this));
                break;
            }

        }

    }
}
