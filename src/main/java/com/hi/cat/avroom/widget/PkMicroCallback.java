package com.hi.cat.avroom.widget;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA callback: onFinished() hides followAnchorSvga, skipping a null view; the other callbacks do nothing.
 */
class PkMicroCallback implements SVGACallback {
    final PkMicroLayoutView layoutView;

    PkMicroCallback(PkMicroLayoutView layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public void onFinished() {
        if (layoutView.followAnchorSvga == null) return;
        layoutView.followAnchorSvga.setVisibility(View.GONE);
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onPause() {

    }
}
