/*
 * A RecyclerView subclass whose touch dispatch passes every event straight to RecyclerView
 * unchanged.
 */
package com.hi.cat.ui.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MagicRecyclerView extends RecyclerView {

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        return super.dispatchTouchEvent(e);
    }

    protected MagicRecyclerView() {
        super(null);
    }
}
