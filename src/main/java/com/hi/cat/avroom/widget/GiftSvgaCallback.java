/*
 * Receives the result of parsing a remote SVGA file for the loader's GiftEffectView. On success it
 * plays the entity in svgaView and, when the loader's animate flag is false, shows and fades in
 * bgView over 800 ms. On failure it calls onFinished so the effect ends.
 */
package com.hi.cat.avroom.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class GiftSvgaCallback implements SVGAParser.ParseCompletion {
  GiftSvgaCallback(GiftEffectSvgaLoader loader) {
    this.loader = loader;
  }

  final GiftEffectSvgaLoader loader;

  @Override public void onComplete(@NotNull SVGAVideoEntity item) {
    SVGADrawable drawable = new SVGADrawable(item);
    loader.giftView.svgaView.setImageDrawable(drawable);
    loader.giftView.svgaView.startAnimation();
    // With animate true, only the SVGA plays and bgView is left untouched.
    if (!loader.animate) {
      // Fade in the background view
      loader.giftView.bgView.setVisibility(View.VISIBLE);
      ObjectAnimator animator =
          ObjectAnimator.ofFloat(loader.giftView.bgView, "alpha", 0f, 2f).setDuration(800);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.start();
    }
  }

  @Override public void onError() {
    loader.giftView.onFinished();
  }
}
