package com.hi.cat.avroom.treasurebox;

import android.animation.ObjectAnimator;

import com.hi.cat.utils.SvgaUtils;
import com.hi.views.svga.BaseSvga;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Animations of the box draw. state is 1 while the opening animation runs.
 */
public class PrizeAnimator {
    /**
     * One instance shared by every caller, so state is shared as well.
     */
    private static PrizeAnimator instance;
    public int state;

    public static PrizeAnimator getInstance() {
        if (instance == null) {
            instance = new PrizeAnimator();
        }
        return instance;
    }

    /**
     * level 1 is the normal box, 2 the diamond box.
     */
    public void playOpenBox(BaseSvga view, int level) {
        // state becomes 1 before the animation is loaded, so it already reads as running when this
        // returns.
        state = 1;
        // Any level other than 2 plays the normal box.
        SvgaUtils.loadFromName(view, level == 2 ? "open_box_diamond.svga" : "open_box.svga");
    }

    /**
     * Plays the result flash on the view, already started; a listener added now hears its end.
     */
    public ObjectAnimator createResultAnimator(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_prize_result.svga");
        // Fades the view from transparent to opaque over 300 ms. It is started before it is
        // returned, which is why a caller can only add an end listener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
        animator.start();
        return animator;
    }

    public void playGiftBackground(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_gift_bg.svga");
    }

    public void playMiddleGiftBackground(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_gift_bg_middle.svga");
    }

    public void playSecondGiftBackground(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_gift_bg_second.svga");
    }

    public void playSeniorPrizeBg(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_prize_bg_senior.svga");
    }

    public void playMiddlePrizeBg(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_prize_bg_middle.svga");
    }

    public void playSecondPrizeBg(SVGAImageView view) {
        SvgaUtils.loadFromName(view, "box_prize_bg_second.svga");
    }
}
