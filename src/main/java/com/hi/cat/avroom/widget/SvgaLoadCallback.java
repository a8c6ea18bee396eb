package com.hi.cat.avroom.widget;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the parse result for a GlobalNoticeView animation and starts it in that view. Parse
 * errors are ignored.
 */
class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final GlobalNoticeView owner;

    SvgaLoadCallback(GlobalNoticeView view) {
        owner = view;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        // Wraps the parsed entity in a drawable before setting it, then starts playback through
        // startAnimation().
        owner.svgaImageView.setImageDrawable(drawable);
        owner.svgaImageView.startAnimation();
    }

    @Override
    public void onError() {

    }
}
