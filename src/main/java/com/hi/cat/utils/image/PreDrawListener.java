/*
 * Pre-draw hook for ViewSizeWaiter. It fires the size callback once either dimension is positive.
 */
package com.hi.cat.utils.image;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ViewSizeWaiter waiter;

  PreDrawListener(ViewSizeWaiter waiter) {
    this.waiter = waiter;
  }

  @Override
  public boolean onPreDraw() {
    if (waiter.imageView.getWidth() > 0 || waiter.imageView.getHeight() > 0) {
      waiter.notifyAndDetach();
    }
    // Always lets the frame draw; it only watches for layout.
    return true;
  }
}
