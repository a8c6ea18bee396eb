/*
 * Once the view's size is known, loads the size-specific URL and crops it to a circle with Glide's
 * circle crop. No placeholder or error drawable is set.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    RequestOptions options = RequestOptions.circleCropTransform();
    Glide.with(context)
        .load(ImageUrls.buildUrl(url, width, height))
        .apply(options)
        .into(imageView);
  }
}
