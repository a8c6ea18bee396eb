/*
 * Handles the response of a user-info list request for NimP2PMessageActivity, passing the list to
 * updateBlackListTip only when the result reports success and holds at least one user; empty
 * results and failures leave the activity untouched.
 */
package com.hi.cat.ui.im.avtivity;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

class UserInfoListObserver extends OldHttpObserver<ServiceResult<List<UserInfo>>> {
    final NimP2PMessageActivity activity;

    UserInfoListObserver(NimP2PMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult<List<UserInfo>> json) {
        if (json.isSuccess() && json.getData() != null && json.getData().size() > 0) {
            activity.updateBlackListTip(
                    json.getData());
        }
    }

    @Override
    public void onFail(RequestError error) {

    }
}
