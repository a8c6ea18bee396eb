/*
 * Contract for building the AnimatorSet that plays on a given view inside a GiftFrameLayout.
 */
package com.hi.cat.ui.gift.widget;

import android.animation.AnimatorSet;
import android.view.View;

public interface AnimatorSetFactory {
    AnimatorSet createAnimatorSet(GiftFrameLayout giftframelayout, View view);
}
