/*
 * A ViewPager whose swipe paging is turned off by setCanSwitch(false): both touch hooks then
 * return false without reaching the superclass, so the pager neither steals touches from children
 * nor drags. setCurrentItem is not overridden and still works.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动切换的 ViewPager
 */
public class VPSwitchControl extends ViewPager {

    private boolean canSwitch = true;

    public VPSwitchControl(Context context) {
        super(context);
    }

    public VPSwitchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwitch(boolean canSwitch) {
        this.canSwitch = canSwitch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when switching is off ViewPager never sees the event.
        return canSwitch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwitch && super.onTouchEvent(ev);
    }
}
