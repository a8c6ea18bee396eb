/*
 * Sets a parsed SVGA animation as the view's drawable and starts it with whatever loop and scale
 * settings the view already has. Parse errors leave the view untouched.
 */
package com.hi.cat.utils;

import com.opensource.svgaplayer.SVGAImageView;

import org.jetbrains.annotations.NotNull;

final class SvgaSimpleCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    final SVGAImageView view;

    SvgaSimpleCallback(SVGAImageView view) {
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.startAnimation();
    }

    @Override
    public void onError() {

    }
}
