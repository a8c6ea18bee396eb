/*
 * Holds an app-wide player and recorder for a voice clip. getAudioPlayer builds the player once
 * and afterwards only swaps its listener. getAudioRecorder builds a new AAC recorder capped at
 * MAX_RECORD_SECONDS on every call. The record and play methods do nothing until the matching
 * getter has run. release stops playback, destroys the recorder and drops both, so the next
 * getters build fresh ones.
 */
package com.hi.xchat_core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.hi.xchat_framework.util.config.BasicConfig;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * 录制与播放声音（个人声音签名）
 */
public class AudioPlayAndRecordManager {
    /**
     * 最长录音秒数
     */
    private static final int MAX_RECORD_SECONDS = 60;
    private static AudioPlayAndRecordManager instance;
    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;

    public static AudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayAndRecordManager();
        }
        return instance;
    }

    /**
     * context 为空时用应用的 context
     */
    public AudioPlayer getAudioPlayer(Context context, OnPlayListener listener) {
        if (audioPlayer == null) {
            // context matters only when the player is first built; later calls keep that first
            // player.
            audioPlayer = new AudioPlayer(context != null ? context : BasicConfig.INSTANCE.getAppContext());
        }
        audioPlayer.setOnPlayListener(listener);
        return audioPlayer;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        audioRecorder = new AudioRecorder(context, RecordType.AAC, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /**
     * cancel 为 true 时丢弃本次录音
     */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public void play() {
        if (audioPlayer != null) {
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        // False while no player exists.
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void release() {
        stopPlay();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        // Clearing the fields makes the next getAudioPlayer use its context argument again.
        audioPlayer = null;
        audioRecorder = null;
    }
}
