/*
 * Tells AudioPlayerManager that playback stopped when the player reaches the end; the finished
 * player is replaced on the next play.
 */
package com.hi.cat.audio;

import com.hi.cat.audio.player.AudioPlayerManager;
import com.pili.pldroid.player.PLOnCompletionListener;

class PlayerCompletionListener implements PLOnCompletionListener {
    final PlayAudioManager owner;

    PlayerCompletionListener(PlayAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion() {
        AudioPlayerManager.getInstance().notifyStopped();
    }
}
