// Stand-in for PLDroidPlayer (not served): listener of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
