/*
 * Adapts a Glide bitmap target to ImageLoader.Callback: a loaded bitmap goes to onReady, and a
 * failed load calls onFailed.
 */
package com.hi.cat.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class CallbackTarget extends SimpleTarget<Bitmap> {
  final ImageLoader.Callback callback;

  CallbackTarget(ImageLoader.Callback callback) {
    this.callback = callback;
  }

  @Override
  public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    callback.onReady(resource);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // The base failure handling runs before the callback is told, so the callback sees the target
    // already in its failed state.
    super.onLoadFailed(errorDrawable);
    callback.onFailed();
  }
}
