/*
 * Relays audio player state to the user center header, starting its voice playback display on play
 * and stopping it on stop; prepare does nothing.
 */
package com.hi.cat.ui.user;

import com.hi.cat.audio.player.AudioListener;

class UserCenterAudioListener implements AudioListener {
    final UserCenterActivity activity;

    UserCenterAudioListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // The header may not exist yet, so each callback skips it when it is null.
        if (activity.headerView != null) {
            activity.headerView.stopVoicePlayback();
        }
    }

    @Override
    public void onPlay() {
        if (activity.headerView != null) {
            activity.headerView.startVoicePlayback();
        }
    }

    @Override
    public void prepare() {

    }
}
