package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.RoomInfo;

/**
 * 功能描述 : 房间首页
 */
public interface IPersonRoomView extends MvpView {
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
    void requestRoomInfoFailView(String err);

    /**
     * 退出房间
     * */
    void exitRoom(RoomInfo roomInfo);

    /**
     * 房间在线人数
     * */
    void onRoomOnlineNumberSuccess(int onlineNumber);
}
