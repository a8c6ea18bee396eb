/*
 * Downloads the image at url and sets it as the view's background. The constructor starts the load
 * at once: DownloadFileSource fetches the file through Glide on the io scheduler, and
 * ShowBackgroundConsumer decodes it on the main thread and installs the drawable built by
 * toDrawable. Both helpers read viewRef and url from this object.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class BackgroundLoader {

  /**
   * Weak, so a pending download does not keep the view alive; each step re-reads it and stops once
   * it is gone.
   */
  WeakReference<View> viewRef;
  String url;
  private Disposable subscription;

  public BackgroundLoader(String url, View view) {
    this.url = url;
    this.viewRef = new WeakReference<>(view);
    scheduleLoad();
  }

  private void scheduleLoad() {
    if (TextUtils.isEmpty(url) || viewRef.get() == null) return;
    // A load that is still running is left alone rather than started a second time.
    if (subscription != null && !subscription.isDisposed()) {
      return;
    }
    subscription = Observable.create(new DownloadFileSource(this))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ShowBackgroundConsumer(this));
  }

  /**
   * A bitmap that carries a valid nine-patch chunk becomes a stretchable NinePatchDrawable with
   * empty padding; any other bitmap becomes a plain BitmapDrawable.
   */
  final Drawable toDrawable(Bitmap bitmap, Context context) {
    byte[] chunk = bitmap.getNinePatchChunk();
    if (NinePatch.isNinePatchChunk(chunk)) {
      return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    } else {
      return new BitmapDrawable(context.getResources(), bitmap);
    }
  }
}
