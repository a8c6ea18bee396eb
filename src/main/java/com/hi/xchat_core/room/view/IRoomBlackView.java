package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 *
 * Описание : Black list view
 */
public interface IRoomBlackView extends MvpView {
    /**
     * 查询黑名单成功
     * */
    void queryBlackListSuccess(List<UserInfo> data);

    /**
     * 查询黑名单失败
     * */
    void queryBlackListFail(int code, String error);

    /**
     * 移除黑名单成功
     * */
    void removeBlackListSuccess();

    /**
     * 移除黑名单失败
     * */
    void removeBlackListFaile(int code, String error);
}
