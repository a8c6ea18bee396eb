/*
 * Receives player info events from the manager's player and ignores all of them.
 */
package com.hi.cat.audio;

import com.pili.pldroid.player.PLOnInfoListener;

class PlayerInfoListener implements PLOnInfoListener {
    final PlayAudioManager owner;

    PlayerInfoListener(PlayAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int what, int extra) {
    }
}
