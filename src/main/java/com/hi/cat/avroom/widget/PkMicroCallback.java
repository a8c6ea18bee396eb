package com.hi.cat.avroom.widget;

import android.view.View;

import com.opensource.svgaplayer.b_2;

/**
 * SVGA callback: a() hides followAnchorSvga, skipping a null view; the other callbacks do nothing.
 */
class PkMicroCallback implements b_2 {
    final PkMicroLayoutView layoutView;

    PkMicroCallback(PkMicroLayoutView layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public void a() {
        if (layoutView.followAnchorSvga == null) return;
        layoutView.followAnchorSvga.setVisibility(View.GONE);
    }

    @Override
    public void a(int frame, double percentage) {

    }

    @Override
    public void b() {

    }
}
