// Stand-in for PLDroidPlayer (not served): listener of PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
