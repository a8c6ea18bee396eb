/*
 * RecyclerView that asks its parent not to intercept on every touch down and move, so a scrolling
 * parent does not take over gestures that start inside this list.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GiftRecyclerViewByPk extends RecyclerView {
    public GiftRecyclerViewByPk(@NonNull Context context) {
        super(context);
    }

    public GiftRecyclerViewByPk(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftRecyclerViewByPk(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent clears this request whenever a new gesture starts, so it is sent again on
        // each down and repeated on each move. Up events pass through unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            case MotionEvent.ACTION_UP:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
