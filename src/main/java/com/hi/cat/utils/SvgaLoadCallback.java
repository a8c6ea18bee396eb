package com.hi.cat.utils;

import com.opensource.svgaplayer.SVGAImageView;

final class SvgaLoadCallback implements com.opensource.svgaplayer.i.c_2 {

    final SVGAImageView view;

    SvgaLoadCallback(SVGAImageView view) {
        this.view = view;
    }

    /**
     * Wraps the parsed entity in a drawable and starts playback.
     */
    @Override
    public void a(com.opensource.svgaplayer.r svgaVideoEntity) {
        com.opensource.svgaplayer.d_2 drawable = new com.opensource.svgaplayer.d_2(svgaVideoEntity);
        view.setImageDrawable(drawable);
        view.b();
    }

    /**
     * On a parse error, calls a(true) on the view.
     */
    @Override
    public void a() {
        view.a(true);
    }
}
