/*
 * Once the view's size is known, loads the sized URL through RoundedTransformation with no border
 * (colour -1) and the given radius. Only the top corners end up rounded.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

final class DefaultRoundedLoader implements ViewSizeWaiter.SizeReadyCallback {
  final ImageView imageView;
  final int radius;
  final String url;

  DefaultRoundedLoader(ImageView imageView, int radius, String url) {
    this.imageView = imageView;
    this.radius = radius;
    this.url = url;
  }

  @Override
  public void onSizeReady(int width, int height) {
    Context context = imageView.getContext();
    if (!ImageLoader.isContextValid(context)) return;
    RoundedTransformation transformation = new RoundedTransformation(imageView.getContext(), -1, radius);
    // Set flags paint square patches over the bottom-left and bottom-right corners, leaving only
    // the two top corners rounded.
    transformation.setRoundedCorners(false, false, true, true);
    RequestOptions options = RequestOptions.bitmapTransform(transformation);
    Glide.with(context).load(ImageUrls.buildUrl(url, width, height)).apply(options).into(imageView);
  }
}
