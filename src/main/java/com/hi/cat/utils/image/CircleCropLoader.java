package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.g;

/**
 * Loads the sized url cropped to a circle, with no placeholder.
 */
final class CircleCropLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;

  CircleCropLoader(ImageView imageView, String url) {
    this.imageView = imageView;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Skips loading for a context that is no longer valid.
    if (!ImageLoader.isContextValid(context)) return;
    g options = g.circleCropTransform();
    c_2.c(context)
        .load_4(ImageUrls.buildUrl(url, width, height))
        .apply(options)
        .into(imageView);
  }
}
