package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.resource.bitmap.y;
import com.bumptech.glide.request.g;

/**
 * Loads the sized url through y(radius) only, with the placeholder shown while loading and on
 * error.
 */
final class RoundedLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final int radius;
  final int placeholderId;
  final String url;

  RoundedLoader(ImageView imageView, int radius, int placeholderId, String url) {
    this.imageView = imageView;
    this.radius = radius;
    this.placeholderId = placeholderId;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Skips loading for a context that is no longer valid.
    if (!ImageLoader.isContextValid(context)) return;
    g options = g.bitmapTransform(new y(radius));
    options.placeholder(placeholderId);
    options.error(placeholderId);
    c_2.c(context).load_4(ImageUrls.buildUrl(url, width, height)).apply(options).into(imageView);
  }
}
