/*
 * Playback callback that hides the panel's follow-anchor animation view once the animation
 * finishes playing; pause and frame-step events are ignored.
 */
package com.hi.cat.avroom.widget;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * 跟随主播svga回调：播完隐藏
 */
class FollowAnchorCallback implements SVGACallback {
    private final PkMicroLayoutView view;

    FollowAnchorCallback(PkMicroLayoutView view) {
        this.view = view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        view.followAnchorSvga.setVisibility(View.GONE);
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
