/*
 * Praise results carry the target uid with a count or an error code; kickDownMicroPhoneSuccess
 * reports that a user was taken off the mic.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;

public interface ILightChatRoomView extends MvpView {

    /**
     * 赞
     * */
    void praiseSuccess(int praisCount, long uid);
    void praiseFail(int code, long uid);
    /**
     * 让用户下麦
     */
    void kickDownMicroPhoneSuccess();

}
