/*
 * Passes SDK recorder events to the recording screen by writing the activity's file, state code,
 * duration and timer fields, then redrawing it. Start begins the on-screen second count. Success
 * or reaching the maximum time stops the count at the recorded state, while fail and cancel return
 * to idle.
 */
package com.hi.cat.audio;

import android.util.Log;

import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

class ActivityRecordCallback implements IAudioRecordCallback {
    final AudioRecordActivity activity;

    ActivityRecordCallback(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordReady() {
        Log.d(AudioRecordActivity.class.getSimpleName(), "onRecordReady");
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        activity.audioFile = audioFile;
        activity.state = 1; // recording
        activity.timer.setBase(0);
        activity.timer.setText("00");
        // Starts at -1 because the chronometer tick listener adds one before showing the value, so
        // the first tick shows 0s.
        activity.elapsedSeconds = -1;
        activity.timer.start();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Rounds milliseconds to whole seconds: 4499 gives 4, which confirm rejects for being
        // under five, and 4500 gives 5.
        this.activity.voiceDuration = (int) Math.round(audioLength / 1000.0);
        activity.state = 2; // recorded
        activity.refreshUi();
        activity.timer.stop();
    }

    @Override
    public void onRecordFail() {
        this.activity.toast("录制失败,录音时间过短");
        activity.state = 0; // idle
        activity.refreshUi();
    }

    @Override
    public void onRecordCancel() {
        activity.state = 0; // idle
        activity.refreshUi();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        activity.state = 2; // recorded
        activity.refreshUi();
        activity.timer.stop();
    }
}
