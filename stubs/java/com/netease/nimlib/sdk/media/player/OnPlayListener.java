// Stand-in for the NetEase IM SDK (not served at the API the code calls): callbacks of the audio player.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
