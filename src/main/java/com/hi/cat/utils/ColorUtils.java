/*
 * Replaces a packed ARGB color's alpha with a rounded 0–1 fraction: 0.5 gives alpha 128 over
 * unchanged RGB bits.
 */
package com.hi.cat.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

public final class ColorUtils {

    public static int withAlpha(@ColorInt int color, @FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float alpha) {
        alpha = (float) ((int) (alpha * 255.0F + 0.5F));
        return color & 16777215 | (int) alpha << 24;
    }
}
