/*
 * Chains two steps of a GiftV2View animation. When the current animator ends, the Drawee view gets
 * its image through ImageLoader, and GiftV2View.animateSimpleImage starts the next animation for
 * that view at the stored position with the stored name. All inputs are fixed at construction.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hi.cat.utils.image.ImageLoader;

/**
 * Animation listener that loads an image and starts simple animation on animation end.
 */
class ImageEndListener extends AnimatorListenerAdapter {
    final GiftV2View giftView;
    final SimpleDraweeView imageView;
    final String imageUrl;
    final Point position;
    final String name;

    ImageEndListener(GiftV2View giftView, SimpleDraweeView imageView, String imageUrl, Point position, String name) {
        this.giftView = giftView;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ImageLoader.loadDraweeImage(imageView, imageUrl);
        giftView.animateSimpleImage(position, imageView, name);
    }
}
