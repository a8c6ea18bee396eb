/*
 * SVGA callback that hides the given view's follow-anchor overlay when playback finishes; the step
 * and pause callbacks do nothing.
 */
package com.hi.cat.ui.widget.mic;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * 跟随主播svga回调
 */
class FollowAnchorAnimListener implements SVGACallback {

    private final NormalRoomMicAllView view;

    FollowAnchorAnimListener(NormalRoomMicAllView view) {
        this.view = view;
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {
        if (view.followAnchorView != null) {
            view.followAnchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {


    }
}
