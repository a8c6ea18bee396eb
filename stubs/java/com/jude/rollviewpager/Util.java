// Stand-in for RollViewPager's Util (not served): its dp-to-pixel helper, by TypedValue.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.TypedValue;

public class Util {
    public static int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
