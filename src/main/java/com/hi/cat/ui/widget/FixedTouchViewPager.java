/*
 * ViewPager whose swipe paging and scrolling can be switched off. scrollEnabled starts false, so
 * touch paging and scrollTo are blocked until setCanScroll(true) is called.
 */
package com.hi.cat.ui.widget;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedTouchViewPager extends ViewPager {

    private boolean scrollEnabled;

    protected FixedTouchViewPager() {
        super(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions thrown by the base touch handling are caught and printed, and the event is
        // reported as unhandled.
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public void scrollTo(int x, int y) {
        // Ignoring scrollTo while disabled also blocks scroll requests made from code, not just
        // swipes.
        if (scrollEnabled) super.scrollTo(x, y);
    }

    public void setCanScroll(boolean enable) {
        this.scrollEnabled = enable;
    }
}
