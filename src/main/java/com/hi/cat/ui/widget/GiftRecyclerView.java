/*
 * Grid-based RecyclerView that decides on each touch event whether its parent may intercept the
 * gesture. It blocks the parent on touch down, and keeps blocking while the grid is scrolled or
 * the finger moves up. It lets the parent intercept only when the grid sits at its very top and
 * the finger has been dragged down past the system touch slop.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GiftRecyclerView extends RecyclerView {
    private boolean parentDisallowed;
    private float touchStartY;
    private float touchDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The cast means this view works only with a GridLayoutManager; any other layout manager
        // throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition(); //获取第一个可见条目的position

        float singleMoveY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                parentDisallowed = true;
                touchStartY = ev.getY();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // touchStartY is reset after every move, so singleMoveY is the step since the last
                // event, while allMoveY is the total movement since touch down.
                singleMoveY = ev.getY() - touchStartY;
                float allMoveY = ev.getY() - touchDownY;
                // The grid counts as at its top only when item 0 is the first visible item and its
                // view starts at y 0. An empty grid reports no position and takes the else branch.
                if (first == 0 && getChildAt(0).getTop() == 0) {
                    if (getChildAt(0).getTop() + singleMoveY < 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        parentDisallowed = false;
                    }
                    if (parentDisallowed) {
                        //向下移动超过触摸阈值时，允许父控件拦截后续事件
                        if (ViewConfiguration.get(getContext()).getScaledTouchSlop() < allMoveY) {
                            // For example, with a slop of 8 px a total downward drag of 10 px lets
                            // the parent take over, while 6 px does not.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    parentDisallowed = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected GiftRecyclerView() {
        super(null);
    }

    public GiftRecyclerView(Context context) {
        super(context);
    }

    public GiftRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
