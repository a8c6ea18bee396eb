/*
 * No-op SVGA parse listener; both callbacks ignore their input.
 */
package com.hi.cat.utils.image;

final class EmptySvgaCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
  @Override
  public void onError() {

  }

  @Override
  public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity entity) {

  }
}
