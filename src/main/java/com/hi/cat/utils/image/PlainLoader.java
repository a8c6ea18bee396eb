package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;

/**
 * Loads the sized url with no placeholder or transformation.
 */
final class PlainLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;

  PlainLoader(ImageView imageView, String url) {
    this.imageView = imageView;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Skips loading for a context that is no longer valid.
    if (!ImageLoader.isContextValid(context)) return;
    c_2.c(context).load_4(ImageUrls.buildUrl(url, width, height)).into(imageView);
  }
}
