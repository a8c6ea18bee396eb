/*
 * When the hide animation ends, clears BoxPrizeView's showing flag, hides its box container and
 * the view itself, then sends empty message 101 to the view's handler if it has one.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BoxPrizeHideListener extends AnimatorListenerAdapter {
    final BoxPrizeView prizeView;

    BoxPrizeHideListener(BoxPrizeView prizeView) {
        this.prizeView = prizeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        prizeView.showing = false;
        prizeView.boxContainer.setVisibility(View.GONE);
        prizeView.setVisibility(View.GONE);
        if (prizeView.handler != null) {
            prizeView.handler.sendEmptyMessage(101);
        }
    }
}
