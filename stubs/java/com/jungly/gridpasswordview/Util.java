// Stand-in for GridPasswordView's Util (not served): its dp-to-pixel helper, by TypedValue.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.TypedValue;

public class Util {
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
