package com.hi.cat.utils.image;

/**
 * Callback that ignores both events, for callers that need none.
 */
final class EmptySvgaCallback implements com.opensource.svgaplayer.i.c_2 {
  @Override
  public void a() {

  }

  @Override
  public void a(com.opensource.svgaplayer.r entity) {

  }
}
