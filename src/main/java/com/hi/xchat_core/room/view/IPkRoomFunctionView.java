/*
 * Callbacks for four PK requests, each with a success and a coded failure: toggling PK, booking
 * PK, cancelling a booking and fetching the room PK configuration.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;

public interface IPkRoomFunctionView extends MvpView {

    /**
     * PK 开关
     */
    void swirchSuccess(String msg, boolean isGoOnPk);
    /**
     * The toggle success adds the isGoOnPk flag beside the message.
     */
    void swirchFaile(int code, String s);

    /**
     * 预约PK 开关
     */
    void appointmentSuccess(String s);
    void appointmentFaile(int code, String s);

    /**
     * 取消预约PK 开关
     */
    void cancelAppointmentSuccess(String result);
    void cancelAppointmentFaile(int code, String s);

    /**
     * 获取房间PK 配置
     */
    void pkSwitchSuccess(FindPkSwitchBean data);
    void pkSwitchFaile(int code, String s);
}
