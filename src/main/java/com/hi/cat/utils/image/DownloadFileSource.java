/*
 * Blocking download step of BackgroundLoader's chain, run on the io scheduler: Glide's
 * downloadOnly fetches the loader's url and get() waits for the cached file.
 */
package com.hi.cat.utils.image;

import java.io.File;

class DownloadFileSource implements io.reactivex.ObservableOnSubscribe<File> {
  final BackgroundLoader loader;

  DownloadFileSource(BackgroundLoader loader) {
    this.loader = loader;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<File> emitter) throws Exception {
    // Integer.MIN_VALUE requests the original image size
    emitter.onNext(com.bumptech.glide.Glide.with(loader.viewRef.get()).load(loader.url)
        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
  }
}
