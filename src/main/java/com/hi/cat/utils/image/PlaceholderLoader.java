/*
 * Once the view's size is known, loads the sized URL with no transformation. The same
 * placeholderId is shown while loading and on error.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

final class PlaceholderLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;

  final int placeholderId;

  PlaceholderLoader(ImageView imageView, String url, int placeholderId) {
    this.imageView = imageView;
    this.url = url;
    this.placeholderId = placeholderId;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    Glide.with(context)
        .load(ImageUrls.buildUrl(url, width, height))
        .placeholder(placeholderId)
        .error(placeholderId)
        .into(imageView);
  }
}
