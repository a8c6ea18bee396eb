/*
 * Callbacks for the room entry lifecycle: entry success or a coded failure, a separate path for a
 * blacklisted user, room info success or error, and exit with the RoomInfo being left.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.RoomInfo;

public interface IBaseRoomView extends MvpView {
    /**
     * 成功进入房间
     */
    void enterRoomSuccess();
    /**
     * 进入房间失败
     */
    void enterRoomFail(int code, String msg);
    /**
     * 黑名单中不能进入
     */
    void showBlackEnterRoomView();

    /**
     * 请求房间信息成功
     */
    void requestRoomInfoSuccessView(RoomInfo roomInfo);

    /**
     *  请求房间信息失败
     */
    void requestRoomInfoFailView(String error);

    /**
     * 退出房间
     */
    void exitRoom(RoomInfo roomInfo);
}
