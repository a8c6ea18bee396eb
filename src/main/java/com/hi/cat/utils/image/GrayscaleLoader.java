/*
 * Once the view's size is known, loads the sized URL through GrayscaleTransformation so the image
 * shows in shades of grey.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

final class GrayscaleLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final String url;

  GrayscaleLoader(ImageView imageView, String url) {
    this.imageView = imageView;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;
    RequestOptions options = RequestOptions.bitmapTransform(new GrayscaleTransformation());
    // The local variable shadows the field; the field still holds the unsized URL.
    String url = ImageUrls.buildUrl(this.url, width, height);
    Glide.with(context).load(url).apply(options).into(imageView);
  }
}
