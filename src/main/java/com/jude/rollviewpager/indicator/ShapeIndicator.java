/*
 * Indicator whose dots are filled GradientDrawables in the two colors given to the constructor,
 * each 8dp square.
 */
package com.jude.rollviewpager.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;

public class ShapeIndicator extends BaseIndicator {
    private int selectedColor;
    private int normalColor;
    public ShapeIndicator(Context context,int selectedColor,int normalColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable getSelectedDrawable() {
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(selectedColor);
        // A 4dp corner radius is half of the 8dp side, so the shape draws as a circle.
        selectedDrawable.setCornerRadius(Util.dip2px(getContext(), 4));
        selectedDrawable.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 8));
        return selectedDrawable;
    }

    @Override
    public Drawable getNormalDrawable() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(Util.dip2px(getContext(), 4));
        normalDrawable.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 8));
        return normalDrawable;
    }
}
