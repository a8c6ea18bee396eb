// Stand-in for the NetEase IM UI kit (not served): something the audio control can play.
package com.netease.nim.uikit.common.media.audioplayer;

public interface Playable {
    long getDuration();

    String getPath();
}
