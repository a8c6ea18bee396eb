/*
 * Converts between dp and pixels using the application's display density, adding 0.5 before
 * truncating to round. Example: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
 */
package com.hi.cat.utils;

public final class DpUtils {
    public static int dp2px(float dp) {
        float density = AppContextHolder.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static int px2dp(float px) {
        float density = AppContextHolder.getApplication().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5F);
    }
}
