/*
 * SVGA view with aliases: isPlaying reports isAnimating, c calls the default stopAnimation, and
 * stopPlay passes its clear flag on to stopAnimation.
 */
package com.hi.views.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * SVGA 动画控件
 */
public class BaseSvga extends SVGAImageView {

    public BaseSvga(Context context) {
        super(context);
    }

    public BaseSvga(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return isAnimating();
    }

    public void c() {
        stopAnimation();
    }

    public void stopPlay(boolean clear) {
        stopAnimation(clear);
    }
}
