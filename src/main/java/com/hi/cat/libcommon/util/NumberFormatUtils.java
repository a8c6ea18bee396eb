/*
 * Turns a double into fixed two-decimal text.
 */
package com.hi.cat.libcommon.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String format(double number) {
        // DecimalFormat rounds half-even, so 0.125 becomes "0.12".
        return new DecimalFormat("0.00").format(number);
    }
}
