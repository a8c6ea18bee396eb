/*
 * Reports any player error to AudioPlayerManager as a stop, whatever the error code.
 */
package com.hi.cat.audio;

import com.hi.cat.audio.player.AudioPlayerManager;
import com.pili.pldroid.player.PLOnErrorListener;

class PlayerErrorListener implements PLOnErrorListener {
    final PlayAudioManager owner;

    PlayerErrorListener(PlayAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(int errorCode) {
        AudioPlayerManager.getInstance().notifyStopped();
        // Returns false only for error code -3, and true for every other code.
        return errorCode != -3;
    }
}
