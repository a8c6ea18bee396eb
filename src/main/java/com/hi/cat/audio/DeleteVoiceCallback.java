/*
 * Completes the voice deletion started by DeleteVoiceDialogListener. On success it closes the
 * waiting dialog and ends PlayAudioActivity with RESULT_OK and an empty intent. On failure it
 * closes the dialog and shows the server error, leaving the screen open.
 */
package com.hi.cat.audio;

import android.app.Activity;
import android.content.Intent;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.user.bean.UserInfo;

class DeleteVoiceCallback implements ResultCallback<UserInfo> {
    final DeleteVoiceDialogListener owner;

    DeleteVoiceCallback(DeleteVoiceDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserInfo data) {
        this.owner.activity.dismissWaitingDialog();
        Intent intent = new Intent();
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }

    @Override
    public void onFail(int errno, String error) {
        owner.activity.dismissWaitingDialog();
        owner.activity.toast(error);
    }
}
