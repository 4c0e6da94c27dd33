/*
 * Forwards the year and month picked in the dialog to HomeFragment's handler as a message with
 * what 0, arg1 set to the year and arg2 to the month, so CalendarHandler applies it later on the
 * handler's thread.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.os.Message;

import com.alvavia.cointrade.customview.dialog.BirthdayPickerDialog;

class DatePickerCallback implements BirthdayPickerDialog.OnBirthdaySelectListener {
    final DatePickerClickListener parent;

    DatePickerCallback(DatePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBirthdaySelected(int year, int month) {
        Message eventMessage = parent.fragment.handler.obtainMessage();
        eventMessage.what = 0;
        eventMessage.arg1 = year;
        eventMessage.arg2 = month;
        parent.fragment.handler.sendMessage(eventMessage);
    }
}
