/*
 * Once ViewSizeWaiter reports the view's size, loads the sized URL into the view with no
 * placeholder, error drawable or transformation.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    Glide.with(context).load(ImageUrls.buildUrl(url, width, height)).into(imageView);
  }
}
