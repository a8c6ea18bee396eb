// Stand-in for RollViewPager (not served): a row of coloured dots, one per page, in a LinearLayout.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.Util;

public class ColorPointHintView extends LinearLayout implements HintView {
    private final int focusColor;
    private final int normalColor;
    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int lastPosition;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    public Drawable makeFocusDrawable() {
        return makeDot(focusColor);
    }

    public Drawable makeNormalDrawable() {
        return makeDot(normalColor);
    }

    private Drawable makeDot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(color);
        dot.setCornerRadius(Util.dip2px(getContext(), 4));
        dot.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 8));
        return dot;
    }

    /** gravity: 0 left, 1 centre, 2 right. */
    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity((gravity == 0 ? Gravity.LEFT : gravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            dots[i].setImageDrawable(normalDrawable);
            addView(dots[i], params);
        }
        lastPosition = 0;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        dots[lastPosition].setImageDrawable(normalDrawable);
        dots[current].setImageDrawable(focusDrawable);
        lastPosition = current;
    }
}
