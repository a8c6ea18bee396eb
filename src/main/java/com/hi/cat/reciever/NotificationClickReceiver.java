/*
 * On any broadcast it reopens the room in AvRoomDataManager's current room info, passing that
 * room's uid, and does nothing if no room is current.
 */
package com.hi.cat.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            AVRoomActivity.enterRoomByType(context, roomInfo.getUid());
        }
    }
}
