/*
 * Converts timestamps to "year-month" keys and turns keys back into localized month labels. Both
 * public methods reuse one static Date and Calendar, created lazily, and hold lock because each
 * call overwrites their state. Month names come from string resources keyed 1 to 12, matching
 * Calendar.MONTH plus one.
 */
package com.cynetor.focus.lite.util;

import android.util.SparseArray;

import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.application.App;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    private static Date date;
    private static Calendar calendar;
    private static SparseArray<String> monthNames;
    private static final Object lock = new Object();

    public static String formatYearMonth(long timestamp) {
        synchronized (lock) {
            getCalendar().setTime(dateFor(timestamp));
            // Calendar.MONTH is zero-based, hence the +1; there is no zero padding, so the third
            // month gives a key ending in "-3".
            return getCalendar().get(Calendar.YEAR) + "-"
                    + (getCalendar().get(Calendar.MONTH) + 1);
        }
    }

    public static String toMonthLabel(String yearMonth) {
        synchronized (lock) {
            int pivot = yearMonth.indexOf("-");
            // Splits at the first "-": the text after it is parsed as the month number and looked
            // up, and the text before it follows as the year after a comma.
            return getMonthNames().get(Integer.parseInt(yearMonth.substring(pivot + 1))) + ", " + yearMonth.substring(0, pivot);
        }
    }

    private static Date dateFor(long timestamp) {
        try {
            getDate().setTime(timestamp);
        } catch (Exception e) {
            getDate().setTime(System.currentTimeMillis());
        }
        return getDate();
    }

    private static Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    private static Date getDate() {
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    public static SparseArray<String> getMonthNames() {
        // Built once from App.context, so names reflect the language active at that first call.
        if (monthNames == null) {
            monthNames = new SparseArray<>();
            monthNames.put(1, App.context.getString(R.string.january));
            monthNames.put(2, App.context.getString(R.string.february));
            monthNames.put(3, App.context.getString(R.string.march));
            monthNames.put(4, App.context.getString(R.string.april));
            monthNames.put(5, App.context.getString(R.string.may));
            monthNames.put(6, App.context.getString(R.string.june));
            monthNames.put(7, App.context.getString(R.string.july));
            monthNames.put(8, App.context.getString(R.string.august));
            monthNames.put(9, App.context.getString(R.string.september));
            monthNames.put(10, App.context.getString(R.string.october));
            monthNames.put(11, App.context.getString(R.string.november));
            monthNames.put(12, App.context.getString(R.string.december));
        }
        return monthNames;
    }
}
