/*
 * Delivers an ImageView's size to a SizeReadyCallback exactly once. If the view already has a
 * width or height, the callback runs inside observe; otherwise a PreDrawListener waits for layout
 * and calls notifyAndDetach.
 */
package com.hi.cat.utils.image;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ViewSizeWaiter {

  ImageView imageView;
  private SizeReadyCallback callback;
  /**
   * The field initialiser runs before the constructor body, so the listener exists when the
   * constructor registers it.
   */
  private ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener(this);

  private ViewSizeWaiter(ImageView imageView, SizeReadyCallback callback) {
    this.imageView = imageView;
    this.callback = callback;
    if (imageView.getWidth() > 0 || imageView.getHeight() > 0) {
      // 已经知道尺寸
      this.callback.onSizeReady(imageView.getWidth(), imageView.getHeight());
    } else {
      // 尺寸未知
      imageView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }
  }

  public static ViewSizeWaiter observe(ImageView imageView, SizeReadyCallback callback) {
    return new ViewSizeWaiter(imageView, callback);
  }

  /**
   * The callback runs first, then the listener is removed so later frames do not load again.
   */
  final void notifyAndDetach() {
    callback.onSizeReady(imageView.getWidth(), imageView.getHeight());
    imageView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
  }

  interface SizeReadyCallback {
    void onSizeReady(int width, int height);
  }
}
