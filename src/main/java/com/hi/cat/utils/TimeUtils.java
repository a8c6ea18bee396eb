/*
 * Formats instants as date strings and durations as day, hour, minute and second text.
 */
package com.hi.cat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String[] UNITS = {"天", "小时", "分钟", "秒"};
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L};

    public static String formatTime(long millis) {
        // Builds a new formatter on each call, so no formatter instance is shared between threads.
        return formatTime(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 时长转成"1天2小时3分钟4秒"，precision 为最多显示的单位数（天起算，最多 4）
     */
    public static String formatDuration(long millis, int precision) {
        StringBuilder sb = new StringBuilder();
        precision = Math.min(precision, UNITS.length);
        for (int i = 0; i < precision; i++) {
            // Units with a zero count are skipped: 3,601,000 ms at precision 4 gives 1小时1秒.
            if (millis >= UNIT_MILLIS[i]) {
                sb.append(millis / UNIT_MILLIS[i]).append(UNITS[i]);
                millis %= UNIT_MILLIS[i];
            }
        }
        // When nothing was appended, the smallest allowed unit is shown with 0, so 5,000 ms at
        // precision 2 gives 0小时. Precision must be at least 1.
        return sb.length() == 0 ? "0" + UNITS[precision - 1] : sb.toString();
    }

    public static String formatRemainTime(long millis, int precision) {
        return formatDuration(millis, precision);
    }
}
