package com.hi.cat.utils;

import com.opensource.svgaplayer.SVGAImageView;

import org.jetbrains.annotations.NotNull;

final class SvgaSimpleCallback implements com.opensource.svgaplayer.i.c_2 {

    final SVGAImageView view;

    SvgaSimpleCallback(SVGAImageView view) {
        this.view = view;
    }

    @Override
    public void a(@NotNull com.opensource.svgaplayer.r videoItem) {
        com.opensource.svgaplayer.d_2 drawable = new com.opensource.svgaplayer.d_2(videoItem);
        view.setImageDrawable(drawable);
        view.b();
    }

    /**
     * Load errors are ignored; the view keeps what it showed before.
     */
    @Override
    public void a() {

    }
}
