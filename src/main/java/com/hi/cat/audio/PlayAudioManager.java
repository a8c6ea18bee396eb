/*
 * Singleton that streams one audio URL at a time through a PLMediaPlayer and reports loading,
 * playing and stopped to AudioPlayerManager. play either stops a playing player, or builds a fresh
 * one, sets the URL and prepares it asynchronously. PlayerPreparedListener then starts it, and the
 * completion and error listeners report a stop. stopPlayback and release both free the player, and
 * release also drops the phone listener and audio focus.
 */
package com.hi.cat.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.hi.cat.audio.player.AudioPlayerManager;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.EmulatorUtils;
import com.hi.cat.utils.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

public class PlayAudioManager {
    /**
     * Package-visible so the listener classes and PhoneCallListener can reach it; null when
     * nothing is loaded, rebuilt for each new play and set to null after stop or release, so
     * readers must check it.
     */
    PLMediaPlayer player;
    /**
     * Built once in setupPlayer and reused by every player created afterward.
     */
    private AVOptions options;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneListener;
    private static PlayAudioManager instance;
    private final String logTag = "PLAudioPlayerManager";
    private String audioUrl = "";
    private PLOnPreparedListener preparedListener = new PlayerPreparedListener(this);

    private PLOnInfoListener infoListener = new PlayerInfoListener(this);

    private PLOnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(this);

    private PLOnCompletionListener completionListener = new PlayerCompletionListener(this);

    private PLOnErrorListener errorListener = new PlayerErrorListener(this);

    /**
     * Must run before setDataSource: it ensures a player exists with all five listeners attached,
     * and it requests music audio focus on every call.
     */
    private void setupPlayer() {
        if (options == null) {
            options = new AVOptions();
            options.setInteger("timeout", 5000);
            options.setInteger("mediacodec", 0);
            options.setInteger("start-position", 0);
        }
        //Set audio manager
        AudioManager am = (AudioManager) AppContextHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A null focus listener here pairs with abandonAudioFocus(null) in release.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (player == null) {
            player = new PLMediaPlayer(AppContextHolder.getApplication(), options);
            player.setLooping(false);
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setWakeMode(AppContextHolder.getApplication(), PowerManager.PARTIAL_WAKE_LOCK);
        }
        registerPhoneListener();
    }

    private void registerPhoneListener() {
        if (telephonyManager != null) {
            telephonyManager = (TelephonyManager) AppContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                Log.e(logTag, "Failed to initialize TelephonyManager!!!");
                return;
            }
            phoneListener = new PhoneCallListener(this);
            try {
                // Exceptions from listen are printed and swallowed, so player setup continues.
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterPhoneListener() {
        // Does nothing unless both fields are set; afterwards both are null.
        if (telephonyManager != null && phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneListener = null;
        }
    }

    /* 停止播放 */
    public void stopPlayback() {
        // Stops and frees the player and reports stopped; unlike release, it keeps the phone
        // listener and audio focus.
        if (null != player) {
            player.stop();
            player.release();
        }
        player = null;
        AudioPlayerManager.getInstance().notifyStopped();
    }

    /* 释放资源 */
    public void release() {
        // Safe to call with no player; the phone listener is dropped first so a later call state
        // cannot touch a freed player.
        unregisterPhoneListener();
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
        AudioManager am = (AudioManager) AppContextHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    public static PlayAudioManager getInstance() {
        // Lazily creates the single instance, checking again inside the class lock so two threads
        // cannot both construct one.
        if (null == instance) {
            synchronized (PlayAudioManager.class) {
                if (null == instance) {
                    instance = new PlayAudioManager();
                }
            }
        }

        return instance;
    }

    /* 播放音频文件 */
    public void play(String url){
        // On an emulator, playback is refused and listeners are told it stopped, so the UI does
        // not remain in loading.
        if(EmulatorUtils.isEmulator()){
            AudioPlayerManager.getInstance().notifyStopped();
            ToastUtils.show("模拟器暂不支持播放");
            return;
        }
        audioUrl = url;
        // A call while playing only stops the current audio; the new URL is stored but is not
        // played until the next call.
        if (player != null && player.isPlaying()) {
            player.stop();
        } else {
            if (player != null) {
                // A completed or stopped player cannot take a new data source, so build a fresh one.
                player.release();
                player = null;
            }
            setupPlayer();
            try {
                player.setDataSource(audioUrl);
                player.prepareAsync();
                // Listeners see loading until PlayerPreparedListener reports playing.
                AudioPlayerManager.getInstance().notifyLoading();
            } catch (IOException e) {
                e.printStackTrace();
                // A data source that fails to open reports stopped, so listeners leave loading.
                AudioPlayerManager.getInstance().notifyStopped();
            }

        }
    }
}
