/*
 * Wraps IndicatorView, fixes the indicator style at construction, and adds point-named setters
 * that forward to the library's color setters.
 */
package com.hi.cat.ui.widget;

import android.content.Context;

import com.to.aboomy.banner.IndicatorView;

/**
 * 轮播图指示器：当前页为短横线，其余为圆点
 */
public class DashReverseView extends IndicatorView {

    private static final int STYLE_DASH = 3;

    public DashReverseView(Context context) {
        super(context);
        setIndicatorStyle(STYLE_DASH);
    }

    public void setPointColor(int color) {
        setIndicatorColor(color);
    }

    public void setPointSelectColor(int color) {
        setIndicatorSelectorColor(color);
    }
}
