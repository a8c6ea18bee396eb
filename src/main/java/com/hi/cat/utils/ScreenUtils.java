/*
 * Reads screen width and height in pixels and a coarse density level from the application's
 * display metrics.
 */
package com.hi.cat.utils;

import android.util.DisplayMetrics;

public final class ScreenUtils {
    public ScreenUtils() {
    }

    public static int getDensityLevel() {
        int density = AppContextHolder.getApplication().getResources().getDisplayMetrics().densityDpi;
        // A densityDpi of 240 or below gives 1, 241 to 320 gives 2 and above 320 gives 3. Example:
        // 480 returns 3.
        return density > 240 && density <= 320 ? 2 : (density <= 240 ? 1 : 3);
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
