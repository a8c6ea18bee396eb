/*
 * Gives one SVGAImageView back to GiftV2View.svgaPool when its animator ends, including an end
 * that follows a cancel, so the view can be reused for a later effect.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Animation listener that returns SVGA view to pool on animation end.
 */
class SvgaPoolReturnListener extends AnimatorListenerAdapter {
    final GiftV2View giftView;
    final SVGAImageView svgaView;

    SvgaPoolReturnListener(GiftV2View giftView, SVGAImageView svgaView) {
        this.giftView = giftView;
        this.svgaView = svgaView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        giftView.svgaPool.returnObject(svgaView);
    }
}
