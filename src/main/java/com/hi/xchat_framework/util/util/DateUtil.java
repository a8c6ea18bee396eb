/*
 * Formats timestamps and durations and reads calendar fields from epoch milliseconds. Pattern
 * formatting and the field getters use the device's default locale and time zone, while duration
 * formatting always uses plain US digits.
 */
package com.hi.xchat_framework.util.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(long time, String pattern) {
        // Each call builds its own formatter, so callers never share one; an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时长格式化，pattern中的min、sec换成两位的分、秒，如 "min:sec" -> "03:25"
     */
    public static String formatTime(long millis, String pattern) {
        // Integer division drops leftover milliseconds, and minutes never fold into hours:
        // 3,725,000 ms is 3725 s, so "min:sec" gives "62:05".
        long seconds = millis / 1000;
        return pattern.replace("min", String.format(Locale.US, "%02d", seconds / 60))
                .replace("sec", String.format(Locale.US, "%02d", seconds % 60));
    }

    public static String formatTime(Context context, long time, boolean showTime, boolean showYear) {
        int flags = DateUtils.FORMAT_SHOW_DATE
                | (showTime ? DateUtils.FORMAT_SHOW_TIME : 0)
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR);
        return DateUtils.formatDateTime(context, time, flags);
    }

    public static int getYear(long time) {
        return get(time, Calendar.YEAR);
    }

    /**
     * 1-12
     */
    public static int getMonth(long time) {
        // Calendar.MONTH counts from 0, so January reads 0 and is returned as 1.
        return get(time, Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return get(time, Calendar.DAY_OF_MONTH);
    }

    private static int get(long time, int field) {
        // Uses a fresh Calendar in the default time zone, so a time near midnight can fall on
        // different days in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
