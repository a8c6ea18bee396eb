package com.hi.cat.ui.widget.mic;

import android.view.View;

import com.opensource.svgaplayer.b_2;

/**
 * Forwards b_2 callbacks for BaseRoomMicLayout's speaking animation.
 */
class SpeakAnimCallback implements b_2 {
    final BaseRoomMicLayout baseRoomMicLayout;

    SpeakAnimCallback(BaseRoomMicLayout baseRoomMicLayout) {
        this.baseRoomMicLayout = baseRoomMicLayout;
    }

    @Override
    public void a() {
        if (baseRoomMicLayout.followAnchorView != null) {
            baseRoomMicLayout.followAnchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void a(int frame, double percentage) {

    }
}
