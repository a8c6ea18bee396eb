package com.hi.xchat_core.utils;

import com.hi.cat.utils.ConstellationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StarUtils {
    /**
     * The constellation of a birthday, or null without a date.
     */
    public static String getConstellation(Date date) {
        if (date == null) {
            return null;
        }
        // Only month and day matter for a sign; Locale.US keeps the digits ASCII whatever the
        // device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.US);
        return ConstellationUtils.getConstellation(sdf.format(date), sdf);
    }
}
