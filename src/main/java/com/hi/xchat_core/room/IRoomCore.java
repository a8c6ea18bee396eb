/*
 * Looks up which room a given user is currently in.
 */
package com.hi.xchat_core.room;

import com.hi.xchat_framework.coremanager.ICore;

public interface IRoomCore extends ICore {

    /**
     * 用户当前所在的房间，结果通过 onGetUserRoom / onGetUserRoomFail 回调
     */
    void getUserRoom(long uid);
}
