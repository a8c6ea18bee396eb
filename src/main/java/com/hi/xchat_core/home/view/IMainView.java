/*
 * View callbacks for a popup, a newcomer bean and the youth-mode configuration, and for a room
 * lookup that either returns RoomInfo with the room id, fails with a code and message, or ends in
 * exitRoom.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.hi.xchat_core.home.bean.NewComerBean;
import com.hi.xchat_core.home.bean.PopupInfo;
import com.hi.xchat_core.room.bean.RoomInfo;

public interface IMainView extends MvpView {
    void getPopupInfoSuccess(PopupInfo mPopupInfo);

    void inRoomInfoSuccess(RoomInfo roomInfo, final long roomId);

    void exitRoom();

    void requestRoomInfoFaile(int code, String msg);

    void requestNewComerSuccess(NewComerBean mNewComerBean);

    void requestYouthModelConfigSuccess(YouthModelBean mYouthModelBean);
}
