/*
 * Hosts one gift view at a time. show cancels any pending tick, replaces the previous child with
 * the new view, resets the counters and starts the AnimatorSet built by the supplied factory, with
 * a GiftAnimatorListener attached. onShowAnimationEnd posts tickRunnable. Each message reaching
 * the handler adds one to shownCount, writes "x" plus the count and bounces the count view.
 * giftCount and shownCount are package-visible for the ticker; detaching cancels the tick and
 * queued count messages.
 */
package com.hi.cat.ui.gift.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one gift view with an entrance animation, then counts its combo up one tick at a time
 * while more gifts are queued.
 */
public class GiftFrameLayout extends FrameLayout {
    View animView;
    int giftCount;
    int shownCount;
    final Handler tickHandler = new Handler(Looper.getMainLooper());
    final Runnable tickRunnable = new GiftFrameTicker(this);
    private TextView countView;
    /**
     * Every message counts one step, whatever its what, and returning true marks it handled; three
     * messages after show turn the text into x1, x2, x3.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        shownCount++;
        if (countView != null) {
            countView.setText("x" + shownCount);
            ScaleAnimHelper.createBounceAnimator(countView).start();
        }
        return true;
    });

    public GiftFrameLayout(Context context) {
        super(context);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * countView sits inside view and shows the combo count.
     */
    public void show(View view, TextView countView, int count, AnimatorSetFactory factory) {
        // Cancels a tick left from the previous gift before its counters are overwritten, so the
        // old run cannot advance the new count.
        tickHandler.removeCallbacks(tickRunnable);
        removeAllViews();
        animView = view;
        this.countView = countView;
        giftCount = count;
        shownCount = 0;
        view.setVisibility(INVISIBLE);
        addView(view);
        AnimatorSet animatorSet = factory.createAnimatorSet(this, view);
        animatorSet.addListener(new GiftAnimatorListener(this));
        animatorSet.start();
    }

    void onShowAnimationEnd() {
        tickHandler.post(tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickHandler.removeCallbacks(tickRunnable);
        // Drops queued messages with what 1002, so no count update reaches the view after detach.
        handler.removeMessages(1002);
    }
}
