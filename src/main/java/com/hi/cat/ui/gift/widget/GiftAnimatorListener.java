/*
 * Ties an animation's lifecycle to a GiftFrameLayout: the layout's animView becomes visible when
 * the animation starts, and the layout's onShowAnimationEnd runs once it ends.
 */
package com.hi.cat.ui.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftAnimatorListener extends AnimatorListenerAdapter {
    final GiftFrameLayout frameLayout;

    GiftAnimatorListener(GiftFrameLayout giftframelayout) {
        super();
        frameLayout = giftframelayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        frameLayout.onShowAnimationEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        frameLayout.animView.setVisibility(View.VISIBLE);
    }
}
