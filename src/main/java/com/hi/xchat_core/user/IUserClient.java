/*
 * Listener for user-profile results. UserCoreImpl names these methods as strings in notifyClients,
 * so renaming one here no longer matches those calls.
 */
package com.hi.xchat_core.user;

import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IUserClient extends ICoreClient {

    void onCurrentUserInfoUpdate(UserInfo userInfo);

    void onCurrentUserInfoUpdateFail(String error);

    /**
     * 新用户需要先补全资料
     */
    void onNeedCompleteInfo();

    void onCurrentUserInfoComplete(UserInfo userInfo);

    /**
     * Failure counterpart of onCurrentUserInfoComplete, called with the network error text or the
     * server message.
     */
    void onCurrentUserInfoCompleteFaith(String error);

    void onRequestUserInfo(UserInfo userInfo);

    void onRequestUserInfoUpdate(UserInfo userInfo);

    void onRequestUserInfoUpdateError(String error);

    void onRequestAddPhoto();

    void onRequestDeletePhoto(long photoId);
}
