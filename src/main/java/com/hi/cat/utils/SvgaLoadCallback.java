/*
 * Wraps the parsed video in an SVGADrawable with no dynamic content, sets it on the view and
 * starts playback with the view's current settings.
 */
package com.hi.cat.utils;

import com.opensource.svgaplayer.SVGAImageView;

final class SvgaLoadCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    final SVGAImageView view;

    SvgaLoadCallback(SVGAImageView view) {
        this.view = view;
    }

    @Override
    public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity svgaVideoEntity) {
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(svgaVideoEntity);
        view.setImageDrawable(drawable);
        view.startAnimation();
    }

    /**
     * On a parse error, calls stopAnimation(true) on the view.
     */
    @Override
    public void onError() {
        view.stopAnimation(true);
    }
}
