/*
 * Once the view's size is known, loads the sized URL, fills it with a centre crop and rounds its
 * corners by radius. The same placeholderId covers loading and failure.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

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
    // Returns without loading when ImageLoader reports the context as invalid.
    if (!ImageLoader.isContextValid(context)) return;

    Glide.with(context)
        .load(ImageUrls.buildUrl(url, width, height))
        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
        .placeholder(placeholderId)
        .error(placeholderId)
        .into(imageView);
  }
}
