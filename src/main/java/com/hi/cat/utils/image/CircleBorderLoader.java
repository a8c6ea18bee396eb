/*
 * Once ViewSizeWaiter reports the view's size, loads the size-specific URL from ImageUrls.buildUrl
 * through CircleBorderTransformation. The same placeholderId is shown while loading and on error.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

final class CircleBorderLoader implements ViewSizeWaiter.SizeReadyCallback {
  final int borderWidth;
  final int[] gradientColors;
  final int placeholderId;
  final ImageView imageView;
  final String url;

  CircleBorderLoader(ImageView imageView, int borderWidth, int[] gradientColors, String url, int placeholderId) {
    this.imageView = imageView;
    this.borderWidth = borderWidth;
    this.gradientColors = gradientColors;
    this.url = url;
    this.placeholderId = placeholderId;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    // borderWidth is in dp here; the transformation converts it to pixels.
    RequestOptions options = RequestOptions.bitmapTransform(new CircleBorderTransformation(context, borderWidth, gradientColors));
    Glide.with(context)
        .load(ImageUrls.buildUrl(url, width, height))
        .placeholder(placeholderId)
        .error(placeholderId)
        .apply(options)
        .into(imageView);
  }
}
