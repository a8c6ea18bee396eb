/*
 * Callbacks for toggling infinite PK, returning a result string or an error code with a message.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;

public interface IPkRoomFunctionByInfiniteView extends MvpView {

    /**
     * 无限 PK 开关
     */
    void infinitePkSuccess(String s);
    void infinitePkFaile(int code, String s);

}
