/*
 * Turns touch events into a long-press callback: a down event schedules one runnable on the
 * handler after longPressTimeout, and up, cancel or moving too far removes it. When it fires, the
 * runnable calls longClickListener with the view.
 */
package com.hi.cat.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {

    /** The handler. */
     final Handler handler;

    /** The long press timeout. */
     final long longPressTimeout;

    /** The long click listener. */
     final View.OnLongClickListener longClickListener;

    /** The view. */
     final View view;

    /** Coordinate of the last down event */
    private int lastX;
    private int lastY;
    private int touchSlop;
    private Runnable pendingLongPress;

    /**
     * Instantiates a new long press touch listener.
     *
     * @param handler
     *        handler
     * @param longPressTimeout
     *        longPressTimeout
     * @param longClickListener
     *        longClickListener
     * @param view
     *        view
     */
    LongPressTouchListener(Handler handler, long longPressTimeout, View.OnLongClickListener longClickListener, View view) {
        this.handler = handler;
        this.longPressTimeout = longPressTimeout;
        this.longClickListener = longClickListener;
        this.view = view;
        // Slop is a fixed 50 in the event's coordinate units, not the system touch slop.
        this.touchSlop = 50;
        // Created once so every removeCallbacks call targets the same queued instance.
        this.pendingLongPress = new LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first so a repeated down never leaves two presses queued.
                handler.removeCallbacks(pendingLongPress);
                lastX = x;
                lastY = y;
                handler.postDelayed(pendingLongPress, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(pendingLongPress);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point: down at (100,100) then a move to
                // (140,160) exceeds 50 on y and cancels; (140,140) keeps it pending.
                if (Math.abs(lastX - x) > touchSlop || Math.abs(lastY - y) > touchSlop) {
                    handler.removeCallbacks(pendingLongPress);
                }
                break;
        }
        // Consuming every event keeps the view's own touch handling, such as clicks, from running.
        return true;
    }
}
