/*
 * Result callback for a profile edit made from UserInfoModifyActivity. Both outcomes dismiss the
 * activity's dialog. Success shows a confirmation toast, returns RESULT_OK to the caller and
 * closes the screen. Failure shows the given message and leaves the screen open for another try.
 */
package com.hi.cat.ui.user;

import android.app.Activity;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.user.bean.UserInfo;

/**
 * Desc: 修改完信息后的回调
 */

class UserInfoModifyCallback implements ResultCallback<UserInfo> {

    final UserInfoModifyActivity activity;

    UserInfoModifyCallback(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo result) {
        activity.getDialogManager().dismissDialog();
        activity.toast("修改成功！");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg) {
        activity.getDialogManager().dismissDialog();
        activity.toast(msg);
    }
}
