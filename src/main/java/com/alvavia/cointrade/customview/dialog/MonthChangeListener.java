/*
 * Keeps BirthdayPickerDialog.month in step with the month wheel, writing the month at the wheel's
 * position back when a scroll settles.
 */
package com.alvavia.cointrade.customview.dialog;

import com.alvavia.cointrade.customview.wheelview.WheelView;
import com.alvavia.cointrade.customview.wheelview.WheelScrollListener;

class MonthChangeListener
        implements WheelScrollListener {
    final BirthdayPickerDialog dialog;

    MonthChangeListener(BirthdayPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // The position indexes months directly, so position 0 gives month 1.
        this.dialog.month = this.dialog.months.get(wheelView.getCurrentItem());
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }
}
