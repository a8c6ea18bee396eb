/*
 * Converts dp to whole pixels from the display density.
 */
package com.hi.cat.ui.widget.dimen;

import android.content.Context;

/**
 * 屏幕密度工具类
 *
 */

public final class DensityUtils {

    /**
	 * 将dp转换成px
	 */
    public static int dpToPx(Context ctx, double dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 10dp at density 2.75 gives 28.
        return (int) (dp * density + 0.5);
    }

    public static int dp2px(Context ctx, float dp) {
        return dpToPx(ctx, dp);
    }
}
