package com.hi.cat.utils;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import org.jetbrains.annotations.NotNull;

final class SvgaLoopCallback implements com.opensource.svgaplayer.i.c_2 {
    final com.opensource.svgaplayer.b_2 callback;

    final SVGAImageView view;

    final int loopCount;

    SvgaLoopCallback(com.opensource.svgaplayer.b_2 callback, SVGAImageView view, int loopCount) {
        this.callback = callback;
        this.view = view;
        this.loopCount = loopCount;
    }

    @Override
    public void a() {
        // The callback may be null; then an error is silently dropped.
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public void a(@NotNull com.opensource.svgaplayer.r videoItem) {
        com.opensource.svgaplayer.d_2 drawable = new com.opensource.svgaplayer.d_2(videoItem);
        // Loop count, scale type, callback and clearing are set before the drawable is assigned
        // and playback starts.
        view.setLoops(loopCount);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setCallback(callback);
        view.setClearsAfterStop(true);
        view.setImageDrawable(drawable);
        view.b();
    }
}
