/*
 * Parse-completion handler for the shopping mall's URL-based SVGA loading. It reaches the activity
 * through its owning callback, sets the parsed animation as a drawable and starts playback.
 */
package com.hi.cat.market.activity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class ShoppingMallSvgaLoadCallback implements SVGAParser.ParseCompletion {

    final ShoppingMallSvgaCallback owner;

    ShoppingMallSvgaLoadCallback(ShoppingMallSvgaCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        owner.activity.svgaImageView.setImageDrawable(drawable);
        owner.activity.svgaImageView.startAnimation();
    }

    @Override
    public void onError() {

    }

}
