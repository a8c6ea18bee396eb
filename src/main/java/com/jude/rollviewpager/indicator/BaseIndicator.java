/*
 * Horizontal row of dot ImageViews that marks the current page of a pager. Subclasses supply the
 * selected and normal drawables; initView rebuilds the dots for a page count and alignment, and
 * setCurrent moves the highlight. initView must run before setCurrent, since dots is null until
 * then.
 */
package com.jude.rollviewpager.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class BaseIndicator extends LinearLayout implements HintView {

    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private int pageCount = 0;
    private int currentIndex = 0;
    private ImageView[] dots;


    public BaseIndicator(Context context) {
        super(context);
    }

    public abstract Drawable getSelectedDrawable();

    public abstract Drawable getNormalDrawable();

    @Override
    public void initView(int count, int gravity) {
        removeAllViews();
        currentIndex = 0;
        setOrientation(HORIZONTAL);
        // Gravity code 0 aligns left, 1 centers and 2 aligns right; any other value keeps the
        // current gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
        pageCount = count;
        dots = new ImageView[pageCount];
        // Each drawable is fetched once, so every normal dot shares one instance.
        selectedDrawable = getSelectedDrawable();
        normalDrawable = getNormalDrawable();
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 10 on each side.
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }
        // With a count of 0, setCurrent(0) returns at once because 0 > -1.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Out-of-range indexes are ignored and the current highlight stays.
        if (current < 0 || current > pageCount - 1)
            return;
        // The old dot is reset before the new one is marked; initView resets currentIndex to 0 so
        // this index is valid after a rebuild.
        dots[currentIndex].setBackgroundDrawable(normalDrawable);
        dots[current].setBackgroundDrawable(selectedDrawable);
        currentIndex = current;
    }

}
