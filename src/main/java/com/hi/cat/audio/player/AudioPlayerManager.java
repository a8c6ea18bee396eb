/*
 * A lazily created single instance keeps a list of AudioListener objects and passes loading,
 * playing and stopped notices to each one, in registration order.
 */
package com.hi.cat.audio.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the voice player's state changes to every registered listener.
 */
public class AudioPlayerManager {
    private static AudioPlayerManager instance;
    private final List<AudioListener> listeners = new ArrayList<>();

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public void addListener(AudioListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets each notice at
        // most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioListener listener) {
        listeners.remove(listener);
    }

    public void notifyLoading() {
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException; such changes take effect from the next
        // notice.
        for (AudioListener listener : new ArrayList<>(listeners)) {
            listener.prepare();
        }
    }

    public void notifyPlaying() {
        for (AudioListener listener : new ArrayList<>(listeners)) {
            listener.onPlay();
        }
    }

    public void notifyStopped() {
        for (AudioListener listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
    }
}
