/*
 * Like the plain circle-crop loader, but placeholderId is shown while the request runs and again
 * if it fails. The request starts only after ViewSizeWaiter reports the view's measured size,
 * which goes into the URL.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

final class CircleCropPlaceholderLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;
  final int placeholderId;

  CircleCropPlaceholderLoader(ImageView imageView, String url, int placeholderId) {
    this.imageView = imageView;
    this.url = url;
    this.placeholderId = placeholderId;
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
        .error(placeholderId)
        .placeholder(placeholderId)
        .into(imageView);
  }
}
