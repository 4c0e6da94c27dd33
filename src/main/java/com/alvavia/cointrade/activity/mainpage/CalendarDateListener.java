/*
 * Reacts to a tapped calendar day by marking it selected, storing it as HomeFragment's
 * selectedTimestamp, requesting that day's almanac, moving the selected-day marker when one exists
 * and redrawing the decorators.
 */
package com.alvavia.cointrade.activity.mainpage;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

class CalendarDateListener implements OnDateSelectedListener {
    final HomeFragment fragment;

    CalendarDateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        widget.setSelectedDate(date.getCalendar());
        // Milliseconds become Unix seconds, e.g. 1,700,000,000,000 ms gives 1,700,000,000;
        // loadAlmanac and the marker both take this seconds value.
        fragment.selectedTimestamp = date.getCalendar().getTimeInMillis() / 1000;
        fragment.loadAlmanac(fragment.selectedTimestamp);
        if (fragment.dateMarker != null) {
            fragment.dateMarker.setSelectedTime(fragment.selectedTimestamp);
        }
        fragment.calendarView.invalidateDecorators();
    }
}
