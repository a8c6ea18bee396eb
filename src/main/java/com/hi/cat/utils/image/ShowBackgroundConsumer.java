/*
 * Final step of BackgroundLoader's chain, run on the main thread: it decodes the downloaded file
 * and sets the drawable from toDrawable as the view's background.
 */
package com.hi.cat.utils.image;

import android.graphics.Bitmap;
import android.view.View;

import com.hi.cat.utils.BitmapLoader;

import java.io.File;

class ShowBackgroundConsumer implements io.reactivex.functions.Consumer<File> {
  final BackgroundLoader loader;

  ShowBackgroundConsumer(BackgroundLoader loader) {
    this.loader = loader;
  }

  @Override
  public void accept(File file) throws Exception {
    if (file == null) return;
    Bitmap bitmap = BitmapLoader.decodeFile(file);
    // Read again because the view may have been collected while the download ran.
    View view = loader.viewRef.get();
    // A missing view or an undecodable file leaves the background unchanged.
    if (bitmap == null || view == null) return;
    view.setBackground(loader.toDrawable(bitmap, view.getContext()));
  }
}
