// Stand-in for PLDroidPlayer (not served): listener of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
