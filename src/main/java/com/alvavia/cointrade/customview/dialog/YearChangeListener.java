/*
 * Keeps BirthdayPickerDialog.year in step with the year wheel when a scroll settles, then rebuilds
 * the month wheel.
 */
package com.alvavia.cointrade.customview.dialog;

import com.alvavia.cointrade.customview.wheelview.WheelView;
import com.alvavia.cointrade.customview.wheelview.WheelScrollListener;

class YearChangeListener
        implements WheelScrollListener {
    final BirthdayPickerDialog dialog;

    YearChangeListener(BirthdayPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        this.dialog.year = this.dialog.years.get(wheelView.getCurrentItem());
        // updateMonths reselects the stored month, so e.g. month 3 stays at position 2 after the
        // year changes.
        this.dialog.updateMonths(this.dialog.year);
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }
}
