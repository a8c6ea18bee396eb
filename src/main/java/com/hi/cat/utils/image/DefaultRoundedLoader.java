package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.g;

/**
 * Loads the sized url rounded with no border, then squares the two bottom corners.
 */
final class DefaultRoundedLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final int radius;
  final String url;

  DefaultRoundedLoader(ImageView imageView, int radius, String url) {
    this.imageView = imageView;
    this.radius = radius;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    if (!ImageLoader.isContextValid(context)) return;
    RoundedTransformation transformation = new RoundedTransformation(imageView.getContext(), -1, radius);
    // Flags are top-left, top-right, bottom-left, bottom-right; a set flag leaves that corner
    // square.
    transformation.setRoundedCorners(false, false, true, true);
    g options = g.bitmapTransform(transformation);
    c_2.c(context).load_4(ImageUrls.buildUrl(url, width, height)).apply(options).into(imageView);
  }
}
