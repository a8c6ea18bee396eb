/*
 * Smooth scroller whose deceleration always lasts manager.scrollDuration ms, whatever the distance
 * dx. The value is read on each call, so a later change takes effect.
 */
package com.hi.views.bannerswitch2;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 固定时长的平滑滚动
 */
class DurationSmoothScroller extends LinearSmoothScroller {
    final ScrollDurationManger manager;

    DurationSmoothScroller(ScrollDurationManger manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected int calculateTimeForDeceleration(int dx) {
        return manager.scrollDuration;
    }
}
