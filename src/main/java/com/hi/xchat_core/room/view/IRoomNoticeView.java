package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;

/**
 *
 * Description : 房间公告action:
 */
public interface IRoomNoticeView extends MvpView {
    /**
     * 显示信息
     */
    void settingNoticeSuccess(String message);
    /**
     * 显示信息
     */
    void settingNoticeFaile(String message);
}
