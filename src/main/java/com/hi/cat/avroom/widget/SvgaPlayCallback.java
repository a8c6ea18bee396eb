package com.hi.cat.avroom.widget;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Minimal implementation of SVGA play callback for global notices.
 */
class SvgaPlayCallback implements SVGACallback {
    final GlobalNoticeView owner;

    SvgaPlayCallback(GlobalNoticeView owner) {
        this.owner = owner;
    }

    /**
     * Stops the animation and clears the frame when playback finishes. The callback is skipped if
     * owner's svgaImageView is null.
     */
    @Override
    public void onFinished() {
        if (owner.svgaImageView != null) owner.svgaImageView.stopAnimation(true);
    }

    @Override
    public void onStep(int i, double v) {
        // No-op for this component.
    }

    @Override
    public void onPause() {
        // No-op for this component.
    }
}
