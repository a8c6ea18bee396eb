/*
 * Logs buffering progress percentages from the player under the manager's log tag; it does not
 * change any playback state.
 */
package com.hi.cat.audio;

import android.util.Log;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;

class PlayerBufferingListener implements PLOnBufferingUpdateListener {
    final PlayAudioManager owner;

    PlayerBufferingListener(PlayAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Log.d("PLAudioPlayerManager", "onBufferingUpdate: " + percent + "%");
    }
}
