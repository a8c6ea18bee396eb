/*
 * Asks the server which room a uid is in and announces the answer to IRoomCoreClient listeners.
 */
package com.hi.xchat_core.room;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreBase;

public class RoomCoreImpl extends CoreBase implements IRoomCore {

    @Override
    public void getUserRoom(long uid) {
        // The API takes the uid as a string. On failure only the message reaches listeners; the
        // code is dropped.
        ApiManage.getUserRoomGet(String.valueOf(uid), new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo roomInfo) {
                notifyClients(IRoomCoreClient.class, "onGetUserRoom", roomInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyClients(IRoomCoreClient.class, "onGetUserRoomFail", msg);
            }
        });
    }
}
