/*
 * ViewPager subclass that keeps ViewPager's own measuring and paging, adds an empty child-attach
 * hook, and stores a scroll flag set through setScrollble.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalculationHeightViewPager extends ViewPager {

    private boolean scrollable;

    public CalculationHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onChildAttached(View child, int index) {
    }

    /**
     * Delegates straight to ViewPager, so height comes from the standard measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
