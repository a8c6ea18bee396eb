/*
 * View callbacks for a paged room list, where results carry their page number and failures a code
 * and message, plus two callbacks for opening or entering a room.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.List;

public interface IHomePersonalRoomView extends MvpView {
    void requestRoomsSuccess(List<HomeRoom> homeRooms, int pageNum);

    void requestRoomsFaile(int code, String msg);

    void showFaileInfo(String msg);

    void requestOpenRoomSuccess(RoomInfo roomInfo);

    void inMyselfRoomSuccess(long roomUid);
}
