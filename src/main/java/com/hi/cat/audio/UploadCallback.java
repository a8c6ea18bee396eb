/*
 * Routes the result of uploading the recorded file: the returned URL goes to saveVoiceUrl for the
 * profile update, and any failure goes to onUploadFail, which closes the progress dialog.
 */
package com.hi.cat.audio;

import com.hi.cat.libcommon.callback.ResultCallback;

class UploadCallback implements ResultCallback<String> {
    final AudioRecordActivity activity;

    UploadCallback(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        activity.saveVoiceUrl(url);
    }

    @Override
    public void onFail(int code, String msg) {
        activity.onUploadFail();
    }
}
