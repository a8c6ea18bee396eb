package com.hi.cat.avroom.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hi.views.svga.SvgaManager;
import com.hi.views.svga.SvgaLoadCallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/**
 * Shows a gift SVGA in giftView. Entities arrive directly through onEntityLoaded or by parsing a
 * URL in onLoadFromUrl, and both paths end in the same display steps.
 */
class GiftEffectSvgaLoader extends SvgaLoadCallback {
  final GiftEffectView giftView;
  final boolean animate;

  GiftEffectSvgaLoader(GiftEffectView giftView, boolean animate) {
    this.giftView = giftView;
    this.animate = animate;
  }

  /**
   * Calls super first, then swaps in a drawable for the entity and starts it. With animate false,
   * bgView is made visible before its alpha animation so the fade can be seen.
   */
  @Override public void onEntityLoaded(SVGAVideoEntity item) {
    super.onEntityLoaded(item);
    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(item);
    giftView.svgaView.setImageDrawable(drawable);
    giftView.svgaView.startAnimation();
    if (!animate) {
      // Fade in the background view
      giftView.bgView.setVisibility(View.VISIBLE);
      ObjectAnimator animator =
          ObjectAnimator.ofFloat(giftView.bgView, "alpha", 0f, 2f).setDuration(800);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.start();
    }
  }

  /**
   * The parse result is delivered to GiftSvgaCallback, which repeats the display steps above, or
   * ends the effect when the download or parse fails. A malformed URL is caught here and only
   * logged, so nothing is shown.
   */
  @Override public void onLoadFromUrl(String url) {
    super.onLoadFromUrl(url);
    try {
      // Parse the SVGA file from the remote URL
      SvgaManager.getInstance().getParser().parse(new URL(url), new GiftSvgaCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
