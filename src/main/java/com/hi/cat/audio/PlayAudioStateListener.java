package com.hi.cat.audio;

import android.view.View;

import com.hi.cat.audio.player.AudioListener;

/**
 * Keeps PlayAudioActivity's playing flag and its light and state images in step with the player.
 */
class PlayAudioStateListener implements AudioListener {
    final PlayAudioActivity activity;

    PlayAudioStateListener(PlayAudioActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading changes nothing on screen; the images wait for onPlay.
     */
    @Override
    public void prepare() {
    }

    @Override
    public void onPlay() {
        // The flag and both images are set together here and reset together in onStop.
        activity.playing = true;
        activity.lightImage.setVisibility(View.VISIBLE);
        activity.stateImage.setSelected(true);
    }

    @Override
    public void onStop() {
        activity.playing = false;
        activity.lightImage.setVisibility(View.INVISIBLE);
        activity.stateImage.setSelected(false);
    }
}
