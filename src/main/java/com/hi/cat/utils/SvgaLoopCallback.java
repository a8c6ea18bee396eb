/*
 * Plays a parsed SVGA animation loopCount times, center-cropped, and sends playback events to an
 * optional SVGACallback. The frame is cleared once playback stops. If parsing fails, the
 * callback's onFinished is called, so code waiting for playback to end still moves on.
 */
package com.hi.cat.utils;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import org.jetbrains.annotations.NotNull;

final class SvgaLoopCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final com.opensource.svgaplayer.SVGACallback callback;

    final SVGAImageView view;

    final int loopCount;

    SvgaLoopCallback(com.opensource.svgaplayer.SVGACallback callback, SVGAImageView view, int loopCount) {
        this.callback = callback;
        this.view = view;
        this.loopCount = loopCount;
    }

    @Override
    public void onError() {
        // With a null callback, a parse failure produces no signal at all.
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onComplete(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        // All view settings are applied before setImageDrawable and startAnimation, so the first
        // run already uses them.
        view.setLoops(loopCount);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setCallback(callback);
        view.setClearsAfterStop(true);
        view.setImageDrawable(drawable);
        view.startAnimation();
    }
}
