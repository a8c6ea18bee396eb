/*
 * Plays SVGA animations in the shopping mall. onSvgaUrl parses the URL with the shared parser and
 * hands the result to a ShoppingMallSvgaLoadCallback. An entity that has already loaded goes
 * straight into a drawable on the activity's SVGA view and starts playing.
 */
package com.hi.cat.market.activity;

import com.hi.views.svga.SvgaLoadCallback;
import com.hi.views.svga.SvgaManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

class ShoppingMallSvgaCallback extends SvgaLoadCallback {

    final ShoppingMallActivity activity;

    ShoppingMallSvgaCallback(ShoppingMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSvgaLoaded(SVGAVideoEntity videoItem) {
        super.onSvgaLoaded(videoItem);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        activity.svgaImageView.setImageDrawable(drawable);
        activity.svgaImageView.startAnimation();
    }

    @Override
    public void onSvgaUrl(String url) {
        super.onSvgaUrl(url);

        try {
            // A malformed URL is only logged, so no animation starts for it.
            SvgaManager.getInstance().getParser().parse(new URL(url), new ShoppingMallSvgaLoadCallback(this));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
