/*
 * Loads a drawable resource into the view through Glide's RoundedCorners with the given radius.
 * The request waits for the view's size but does not use it, since no URL is built.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

final class ResourceRoundedLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final int radius;
  final int resourceId;

  ResourceRoundedLoader(ImageView imageView, int radius, int resourceId) {
    this.imageView = imageView;
    this.radius = radius;
    this.resourceId = resourceId;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
    Glide.with(context).load(resourceId).apply(options).into(imageView);
  }
}
