/*
 * Attached to a gift animator, it hands both image views back to GiftV2View.imagePool once that
 * animator ends, including an end that follows a cancel, so later gift animations can reuse them.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Animation listener that returns SimpleDraweeView to pool on animation end.
 */
class DraweePoolReturnListener extends AnimatorListenerAdapter {
    final GiftV2View giftView;
    final SimpleDraweeView firstView;
    final SimpleDraweeView secondView;

    DraweePoolReturnListener(GiftV2View giftView, SimpleDraweeView firstView, SimpleDraweeView secondView) {
        this.giftView = giftView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        giftView.imagePool.returnObject(firstView);
        giftView.imagePool.returnObject(secondView);
    }
}
