// Stand-in for the NetEase IM UI kit (not served): plays one audio at a time through the SDK's AudioPlayer and reports to a listener.
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public abstract class BaseAudioControl<T> {
    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioPlayer player;
    private Runnable pendingStart;
    protected T playingAudio;
    protected AudioControlListener audioControlListener;

    protected BaseAudioControl(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Stops what plays, then starts the playable after the delay. */
    protected void startAudio(Playable playable, T audio, AudioControlListener listener, long delay) {
        stopAudio();
        playingAudio = audio;
        audioControlListener = listener;
        player = new AudioPlayer(context, playable.getPath(), new OnPlayListener() {
            @Override
            public void onPrepared() {
                if (audioControlListener != null) {
                    audioControlListener.onAudioControllerReady(playable);
                }
            }

            @Override
            public void onPlaying(long curPosition) {
                if (audioControlListener != null) {
                    audioControlListener.updatePlayingProgress(playable, curPosition);
                }
            }

            @Override
            public void onCompletion() {
                end(playable);
                onPlayEnd(audio);
            }

            @Override
            public void onInterrupt() {
                end(playable);
            }

            @Override
            public void onError(String error) {
                end(playable);
            }
        });
        AudioPlayer starting = player;
        // Always plays on the music stream. The kit's control can also play through the earpiece,
        // on the voice-call stream.
        pendingStart = () -> starting.start(AudioManager.STREAM_MUSIC);
        handler.postDelayed(pendingStart, delay);
    }

    private void end(Playable playable) {
        playingAudio = null;
        if (audioControlListener != null) {
            audioControlListener.onEndPlay(playable);
        }
    }

    /** A playable that played to its end. */
    protected void onPlayEnd(T audio) {
    }

    public void stopAudio() {
        if (player != null) {
            handler.removeCallbacks(pendingStart);
            AudioPlayer stopping = player;
            player = null;
            stopping.stop();
        }
    }

    public T getPlayingAudio() {
        return playingAudio;
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }
}
