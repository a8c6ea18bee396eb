package com.hi.cat.utils;

import android.view.View;

/**
 * Posted by LongPressTouchListener after the timeout. It reads the listener and view at run time
 * and does nothing when no long-click listener was given.
 */
class LongPressRunnable implements Runnable {
    /** The touch listener. */
     final LongPressTouchListener touchListener;

    /**
     * Instantiates a new long press runnable.
     *
     * @param touchListener
     *        the long press touch listener
     */
    LongPressRunnable(LongPressTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        if (touchListener.longClickListener != null) {
            touchListener.longClickListener.onLongClick(touchListener.view);
        }
    }
}
