/*
 * Animator update listener tied to one DashReverseView; its per-frame update callback performs no
 * work.
 */
package com.hi.cat.ui.widget;

import android.animation.ValueAnimator;

class DashReverseListener implements ValueAnimator.AnimatorUpdateListener {
    final DashReverseView view;

    DashReverseListener(DashReverseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
