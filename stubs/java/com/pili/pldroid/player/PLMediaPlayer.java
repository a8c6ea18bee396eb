// Stand-in for PLDroidPlayer (not served): hands on to android.media.MediaPlayer, with PLDroid's listener shapes.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.io.IOException;

public class PLMediaPlayer {
    /**
     * Every call goes straight to Android's MediaPlayer, so option keys other than
     * "start-position" have no effect here.
     */
    private final MediaPlayer player = new MediaPlayer();
    private final AVOptions options;
    private long preparingSince;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        preparingSince = SystemClock.elapsedRealtime();
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    /**
     * Seeks to the options' "start-position" first and reports the milliseconds preparing took.
     */
    public void setOnPreparedListener(PLOnPreparedListener listener) {
        player.setOnPreparedListener(mp -> {
            Integer start = options == null ? null : options.integers.get("start-position");
            if (start != null && start > 0) mp.seekTo(start);
            listener.onPrepared((int) (SystemClock.elapsedRealtime() - preparingSince));
        });
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(what));
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, extra);
            return true;
        });
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(percent));
    }
}
