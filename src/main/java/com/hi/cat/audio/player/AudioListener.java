package com.hi.cat.audio.player;

/**
 * Playback state of the shared voice player, reported by AudioPlayerManager.
 */
public interface AudioListener {

    /**
     * Called from notifyLoading, before playback starts.
     */
    void prepare();

    void onPlay();

    void onStop();
}
