package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;

/**
 *
 * Описание : Member list view
 */
public interface IRoomMemberView extends MvpView {
    /**
     * 移除管理员，新增管理员以及添加黑名单成功
     * */
    void markManagerListSuccess(String message);

    /**
     * 移除管理员，新增管理员以及添加黑名单失败
     * */
    void markManagerListFail(int code, String error);
}
