/*
 * A linear layout manager whose smooth scrolls reuse a single LinearSmoothScroller and remember
 * the last requested position. If a new smooth scroll is requested while the previous one is still
 * running, it first jumps straight to that previous target, then smooth-scrolls from there to the
 * new position.
 */
package com.hi.cat.avroom.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {//自定义LayoutManager

    private LinearSmoothScroller smoothScroller;
    private int pendingPosition;

    /**
     * This constructor is protected and passes a null context to the superclass, so instances come
     * only from subclasses or this package.
     */
    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // The scroller is created lazily because a context is only available from the RecyclerView
        // passed in here.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        }
        if (smoothScroller.isRunning()) {
            if (pendingPosition != -1) {
                scrollToPosition(pendingPosition);
            }
        }

        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);

        pendingPosition = position;
    }

}
