// Stand-in for the NetEase IM SDK (not served at the API the code calls): plays an audio file through android.media.MediaPlayer, reporting progress every half second.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null) {
                listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public AudioPlayer(Context context) {
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void start(int audioStreamType) {
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            handler.post(progress);
        });
        player.setOnCompletionListener(mp -> {
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            if (listener != null) {
                listener.onError("MediaPlayer error " + what);
            }
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void release() {
        handler.removeCallbacks(progress);
        player.release();
        player = null;
    }
}
