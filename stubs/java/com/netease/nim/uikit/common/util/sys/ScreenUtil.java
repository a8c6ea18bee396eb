// Stand-in for the NetEase IM UI kit (not served): screen sizes of the device.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The height left under the status bar. */
    public static int getAvailableHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDisplayMetrics().heightPixels - (id > 0 ? resources.getDimensionPixelSize(id) : 0);
    }
}
