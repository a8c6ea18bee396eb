/*
 * Parses SVGA animations through the shared SvgaManager parser and hands each result to a callback
 * class that sets the drawable and starts playback. Every method returns without parsing when the
 * view is null. The three loaders also return when the url or name is null or empty.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

import com.hi.views.svga.SvgaManager;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.URL;

public class SvgaUtils {

    public static void loadFromUrl(SVGAImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // new URL throws MalformedURLException for malformed text; the catch prints it and
            // nothing is loaded.
            try {
                SvgaManager.getInstance().getParser().parse(new URL(url), new SvgaLoadCallback(view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadFromName(SVGAImageView view, String name) {
        if (!TextUtils.isEmpty(name) && view != null) {
            SvgaManager.getInstance().getParser().parse(name, new SvgaSimpleCallback(view));
        }
    }

    public static void loadLooped(SVGAImageView view, String name, int loopCount, com.opensource.svgaplayer.SVGACallback callback) {
        if (!TextUtils.isEmpty(name) && view != null) {
            SvgaManager.getInstance().getParser().parse(name, new SvgaLoopCallback(callback, view, loopCount));
        }
    }

    public static void playLuckGift(SVGAImageView view, int amount, int critCount) {
        if (view == null) return;
        // Parses luck_gift.svga by name and fills its "wenzi" text slot with the amount and crit
        // label built by SvgaBadgeCallback.
        SvgaManager.getInstance().getParser().parse("luck_gift.svga",
                new SvgaBadgeCallback(amount, critCount, "wenzi", view));
    }

}
