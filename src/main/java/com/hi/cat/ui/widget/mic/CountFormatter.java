/*
 * Formats a count for display, truncating rather than rounding. Up to 1000 the number is printed
 * as is, up to one million it is shown in thousands with K, and above that in millions with M.
 */
package com.hi.cat.ui.widget.mic;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CountFormatter {

    public static String format(int v) {
        float value = v;
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (v <= 1000) {
            return String.valueOf(v);
        } else if (v <= 1000 * 1000) {
            int integerValue = v / 1000;
            // From 100K on the decimal is dropped, so 123456 gives 123K and 1000000 gives 1000K.
            if (integerValue >= 100) {
                return String.valueOf(integerValue) + "K";
            } else {
                // Below 100K one floored decimal is kept, so 12345 gives 12.3K.
                value = value / 1000;
                //加一个极小值,避免浮点误差导致向下取整出错
                value += 0.000001F;
                return String.valueOf(decimalFormat.format(value)) + "K";
            }
        } else {
            value = value / 1000000;
            value += 0.00001F;
            return String.valueOf(decimalFormat.format(value)) + "M";
        }
    }
}
