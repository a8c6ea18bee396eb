/*
 * Waits through ViewSizeWaiter for the view's measured size, builds the size-specific URL and
 * starts the Glide request.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the sized url through RoundedCorners(radius) only, with the placeholder shown while loading and on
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
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
    options.placeholder(placeholderId);
    options.error(placeholderId);
    Glide.with(context).load(ImageUrls.buildUrl(url, width, height)).apply(options).into(imageView);
  }
}
