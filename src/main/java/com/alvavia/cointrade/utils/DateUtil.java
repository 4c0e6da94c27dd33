package com.alvavia.cointrade.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates given as Unix seconds, in the default time zone.
 */
public class DateUtil {
    /** field 0 year, 1 month, 2 day of month, 3 hour of day, 4 minute */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    /**
     * One part of the time: 0 year, 1 month (1-12), 2 day of month, 3 hour of day, 4 minute.
     */
    public static int getDateField(long seconds, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        int value = calendar.get(FIELDS[field]);
        return field == 1 ? value + 1 : value;
    }

    /**
     * e.g. "2019年12月16日"
     */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(seconds * 1000));
    }
}
