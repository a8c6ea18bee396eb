package com.hi.cat.ui.login;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.utils.ToastUtils;

/**
 * After the avatar upload, submits the profile with the uploaded address; a failed upload ends
 * the wait and shows why.
 */
class UserInfoSaveCallback implements ResultCallback<String> {

    final AddUserInfoActivity activity;

    UserInfoSaveCallback(AddUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        // Stored before submitting so submitUserInfo sees the uploaded address.
        activity.avatarUrl = url;
        activity.submitUserInfo();
    }

    @Override
    public void onFail(int code, String msg) {
        // On failure the profile is not submitted. The wait ends and the message is shown.
        activity.getDialogManager().dismissDialog();
        ToastUtils.show(msg);
    }
}
