/*
 * View callbacks for a RoomIndex result, an error text, a follow status code and three room
 * results, the last of them with no argument.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.RoomIndex;
import com.hi.xchat_core.room.bean.RoomInfo;

public interface IHomeView extends MvpView {
    void getDataSuccess(RoomIndex roomIndex);

    void showErrorMessage(String errorMessage);

    void followSuccess(int followStatus);

    void fastRoomSuccess(RoomInfo roomInfo);

    void requestOpenRoomSuccess(RoomInfo roomInfo);

    void inMyselfRoomSuccess();
}
