/*
 * Contract for reading and changing user profiles. Cache reads return at once and may be null,
 * getUserInfo returns a Single, and the request methods report through IUserClient listeners or a
 * ResultCallback.
 */
package com.hi.xchat_core.user;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.ICore;

import io.reactivex.Single;

/**
 * 用户信息，内存缓存当前用户和查询过的用户
 */
public interface IUserCore extends ICore {

    /**
     * 当前登录用户的缓存信息，未取到时为 null
     */
    UserInfo getCacheLoginUserInfo();

    /**
     * Same as passing refresh false: it reads the cache only and never starts a request.
     */
    UserInfo getCacheUserInfoByUid(long uid);

    /**
     * @param refresh 缓存没有时是否去网络取（取到后进缓存，本次仍返回缓存值）
     */
    UserInfo getCacheUserInfoByUid(long uid, boolean refresh);

    /**
     * 从网络取用户信息并更新缓存
     */
    Single<UserInfo> getUserInfo(String uid);

    /**
     * 结果通过 onRequestUserInfo 回调
     */
    void requestUserInfo(long uid);

    void requestUpdateUserInfo(UserInfo userInfo, ResultCallback<UserInfo> callback);

    /**
     * 新用户补全资料，结果通过 onCurrentUserInfoComplete / onCurrentUserInfoCompleteFaith 回调
     */
    void requestCompleteUserInfo(UserInfo userInfo, String channel, String inviteUid, String roomUid);

    /**
     * 把用户信息放进缓存，当前用户的还会通知 onCurrentUserInfoUpdate
     */
    void updateUserInfo(UserInfo userInfo);
}
