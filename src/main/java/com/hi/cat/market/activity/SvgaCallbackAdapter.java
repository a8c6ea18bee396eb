/*
 * SVGA parse callback that, on success, wraps the parsed video in an SVGADrawable and starts it on
 * the svgaImageView of the activity reached through the held MyDecorationsSvgaCallback; parse
 * errors are ignored, leaving the view as it was.
 */
package com.hi.cat.market.activity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class SvgaCallbackAdapter implements SVGAParser.ParseCompletion {

    final MyDecorationsSvgaCallback holder;

     SvgaCallbackAdapter(MyDecorationsSvgaCallback myDecorationsSvgaCallback){
         holder = myDecorationsSvgaCallback;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        holder.activity.svgaImageView.setImageDrawable(drawable);
        holder.activity.svgaImageView.startAnimation();
    }

    @Override
    public void onError() {

    }
}
