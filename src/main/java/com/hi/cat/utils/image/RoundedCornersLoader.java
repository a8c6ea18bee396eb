/*
 * Waits for the view's measured size, builds the size-specific URL from it, and passes that URL to
 * Glide.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the sized url, applying CenterCrop and then RoundedCorners(radius) in that order.
 */
final class RoundedCornersLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;
  final int radius;

  RoundedCornersLoader(ImageView imageView, String url, int radius) {
    this.imageView = imageView;
    this.url = url;
    this.radius = radius;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;

    Glide.with(context)
        .load(ImageUrls.buildUrl(url, width, height))
        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
        .into(imageView);
  }
}
