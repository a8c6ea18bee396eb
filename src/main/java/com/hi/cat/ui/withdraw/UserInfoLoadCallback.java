package com.hi.cat.ui.withdraw;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.bean.UserInfo;

/**
 * Continues the get-code flow when the user profile had to be fetched first. The loaded profile is
 * written to UserInfoCacheManager and then passed to sendSmsCode; a failure only shows the
 * returned error message.
 */
class UserInfoLoadCallback implements ResultCallback<UserInfo> {
    final BindBankActivity activity;

    UserInfoLoadCallback(BindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo data) {
        // Updating the cache comes before sending, so the stored profile is current even if the
        // code request fails.
        UserInfoCacheManager.getInstance().updateUserInfo(data);
        activity.sendSmsCode(data);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        activity.toast(errorMessage);
    }
}
