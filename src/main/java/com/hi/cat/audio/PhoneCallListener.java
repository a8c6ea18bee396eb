/*
 * Pauses and resumes PlayAudioManager's player around phone calls, reading the manager's player
 * field directly. When a call goes off-hook while audio plays, it pauses the player and sets
 * pausedByCall. On return to idle it restarts only if that flag is set, then clears the flag.
 * Ringing is only logged.
 */
package com.hi.cat.audio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class PhoneCallListener extends PhoneStateListener {
    final PlayAudioManager manager;
    /**
     * True only between a pause made here and the next idle state, so a player that the user
     * stopped is not restarted.
     */
    private boolean pausedByCall;

    PhoneCallListener(PlayAudioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // This also runs when the listener is first registered, so start is called only on a
            // player that this listener paused.
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("PLAudioPlayerManager", "PhoneStateListener: CALL_STATE_IDLE");
                if (pausedByCall && manager.player != null) {
                    manager.player.start();
                }
                pausedByCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("PLAudioPlayerManager", "PhoneStateListener: CALL_STATE_OFFHOOK");
                // The isPlaying check keeps a player that was not playing from being marked as
                // paused by the call.
                if (manager.player != null && manager.player.isPlaying()) {
                    manager.player.pause();
                    pausedByCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("PLAudioPlayerManager", "PhoneStateListener: CALL_STATE_RINGING: " + incomingNumber);
                break;
            default:
                break;
        }
    }
}
