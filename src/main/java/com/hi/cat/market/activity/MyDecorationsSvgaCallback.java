/*
 * Loads and plays SVGA animations on the my-decorations screen. onSvgaUrl parses a URL with the
 * shared parser. When a video entity has loaded, it is wrapped in a drawable and played on the
 * activity's SVGA view.
 */
package com.hi.cat.market.activity;

import com.hi.views.svga.SvgaLoadCallback;
import com.hi.views.svga.SvgaManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

class MyDecorationsSvgaCallback extends SvgaLoadCallback {

    final MyDecorationsActivity activity;

    MyDecorationsSvgaCallback(MyDecorationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSvgaLoaded(SVGAVideoEntity videoItem) {
        super.onSvgaLoaded(videoItem);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        // The drawable is set before startAnimation() is called so playback runs on the new animation.
        activity.svgaImageView.setImageDrawable(drawable);
        activity.svgaImageView.startAnimation();
    }

    @Override
    public void onSvgaUrl(String url) {
        super.onSvgaUrl(url);

        try {
            // The parse result goes to a SvgaCallbackAdapter that wraps this callback. A malformed
            // URL is only logged, so nothing new is played and the view keeps its current content.
            SvgaManager.getInstance().getParser().parse(new URL(url), new SvgaCallbackAdapter(this));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
