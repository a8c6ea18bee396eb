/*
 * Listener for room lookups: the room a user is in, and a room's top three users, each with its
 * failure case.
 */
package com.hi.xchat_core.room;

import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IRoomCoreClient extends ICoreClient {

    void onGetUserRoom(RoomInfo roomInfo);

    void onGetUserRoomFail(String error);

    void onRoomGetTopThree(List<UserInfo> userInfos);

    void onRoomGetTopThreeFail();
}
