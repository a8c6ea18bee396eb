/*
 * Maps a date string, parsed with the given format, to a zodiac sign name.
 */
package com.hi.cat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ConstellationUtils {

    /**
     * START_DAYS[m] is the first day, in 0-based month m, of the sign NAMES[(m + 1) % 12].
     */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

    /**
     * 根据日期取星座，解析失败返回空串
     */
    public static String getConstellation(String date, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            return "";
        }
        int month = calendar.get(Calendar.MONTH);
        // Before the start day the sign is still the previous month's one.
        int index = calendar.get(Calendar.DAY_OF_MONTH) < START_DAYS[month] ? month : (month + 1) % 12;
        // January 25 is month 0 and 25 ≥ 20, giving index 1. December 25 is month 11 and 25 ≥ 22,
        // giving index 0.
        return NAMES[index];
    }
}
