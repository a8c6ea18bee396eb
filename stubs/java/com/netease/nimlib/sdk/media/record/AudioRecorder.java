// Stand-in for the NetEase IM SDK (not served at the API the code calls): records from the microphone through android.media.MediaRecorder into the cache dir.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /**
     * @param maxDuration the longest recording in seconds
     */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "nim_audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            boolean aac = recordType == RecordType.AAC;
            recorder.setOutputFormat(aac ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(aac ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    finish(false);
                    callback.onRecordReachedMaxTime(maxDuration);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    public void completeRecord(boolean cancel) {
        if (recorder != null) {
            finish(cancel);
        }
    }

    private void finish(boolean cancel) {
        boolean failed = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            failed = true;
        }
        recorder.release();
        recorder = null;
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (failed) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, SystemClock.elapsedRealtime() - startTime, recordType);
        }
    }

    public void destroyAudioRecorder() {
        completeRecord(true);
    }
}
