package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.resource.bitmap.i;
import com.bumptech.glide.load.resource.bitmap.y;
import com.bumptech.glide.request.g;

/**
 * Same transformations as RoundedCornersLoader, with one resource used both as placeholder and on
 * error.
 */
final class RoundedPlaceholderLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;
  final int radius;
  final int placeholderId;

  RoundedPlaceholderLoader(ImageView imageView, String url, int radius, int placeholderId) {
    this.imageView = imageView;
    this.url = url;
    this.radius = radius;
    this.placeholderId = placeholderId;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Skips loading for a context that is no longer valid.
    if (!ImageLoader.isContextValid(context)) return;

    c_2.c(context)
        .load_4(ImageUrls.buildUrl(url, width, height))
        .apply(new g().transform(new i(), new y(radius)))
        .placeholder(placeholderId)
        .error(placeholderId)
        .into(imageView);
  }
}
