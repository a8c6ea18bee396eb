/*
 * Once async preparation finishes, tells AudioPlayerManager it is playing and then starts the
 * player, reached through the manager's field.
 */
package com.hi.cat.audio;

import com.hi.cat.audio.player.AudioPlayerManager;
import com.pili.pldroid.player.PLOnPreparedListener;

class PlayerPreparedListener implements PLOnPreparedListener {
    final PlayAudioManager owner;

    PlayerPreparedListener(PlayAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(int paramInt) {
        AudioPlayerManager.getInstance().notifyPlaying();
        owner.player.start();
    }
}
