/*
 * When the SVGA speaking animation reports it has finished, hides the followAnchorView of the
 * BaseRoomMicLayout given at construction, if that view exists. Pause and per-frame step callbacks
 * are ignored.
 */
package com.hi.cat.ui.widget.mic;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Forwards SVGACallback callbacks for BaseRoomMicLayout's speaking animation.
 */
class SpeakAnimCallback implements SVGACallback {
    final BaseRoomMicLayout baseRoomMicLayout;

    SpeakAnimCallback(BaseRoomMicLayout baseRoomMicLayout) {
        this.baseRoomMicLayout = baseRoomMicLayout;
    }

    @Override
    public void onFinished() {
        if (baseRoomMicLayout.followAnchorView != null) {
            baseRoomMicLayout.followAnchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
