/*
 * Completes the save after the profile update. On success it closes the waiting dialog, returns
 * the uploaded URL and the duration in seconds as AUDIO_FILE and AUDIO_DURA extras with RESULT_OK,
 * and finishes the screen. On failure it shows the error and the screen stays open.
 */
package com.hi.cat.audio;

import android.app.Activity;
import android.content.Intent;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.user.bean.UserInfo;

class UserUpdateCallback implements ResultCallback<UserInfo> {
    final AudioRecordActivity activity;

    UserUpdateCallback(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo data) {
        activity.dismissWaitingDialog();
        Intent intent = new Intent();
        intent.putExtra("AUDIO_FILE", activity.uploadedUrl);
        intent.putExtra("AUDIO_DURA", activity.voiceDuration);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(int errno, String error) {
        activity.dismissWaitingDialog();
        activity.toast(error);
    }
}
