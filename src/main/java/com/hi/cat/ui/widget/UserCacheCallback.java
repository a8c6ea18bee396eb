/*
 * Cache lookup callback for MicroPersonalInfoDialog. On success it stores the user in the dialog
 * and rebinds its views; failures are ignored.
 */
package com.hi.cat.ui.widget;

import com.hi.xchat_core.callback.OnCacheUserCallback;
import com.hi.xchat_core.user.bean.UserInfo;

class UserCacheCallback implements OnCacheUserCallback {
    final MicroPersonalInfoDialog owner;

    UserCacheCallback(MicroPersonalInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // The field is set before bindUserInfo runs, so the bind sees the new user.
        this.owner.userInfo = userInfo;
        this.owner.bindUserInfo();
    }

    @Override
    public void onFail(String error) {
    }
}
