/*
 * Opens the year-month picker when the calendar title is clicked, seeding it with date fields 0
 * and 1 of the fragment's selected timestamp. Each click builds a new dialog, stores it on the
 * fragment and hooks DatePickerCallback to return the choice.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.view.View;

import com.alvavia.cointrade.customview.dialog.BirthdayPickerDialog;
import com.alvavia.cointrade.utils.DateUtil;

class DatePickerClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    DatePickerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.datePickerDialog = new BirthdayPickerDialog(fragment.rootView.getContext(), DateUtil.getDateField(fragment.selectedTimestamp, 0), DateUtil.getDateField(fragment.selectedTimestamp, 1));
        fragment.datePickerDialog.setOnBirthdaySelectListener(new DatePickerCallback(this));
        fragment.datePickerDialog.show();
    }
}
