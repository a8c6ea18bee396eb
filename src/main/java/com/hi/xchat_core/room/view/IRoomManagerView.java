/*
 * Adds manager list query results to the member view callbacks that report manager and blacklist
 * changes.
 */
package com.hi.xchat_core.room.view;

import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

public interface IRoomManagerView extends IRoomMemberView{
    /**
     * 查询管理员列表成功
     * */
    void queryManagerListSuccess(List<UserInfo> data);

    /**
     * 查询管理员列表失败
     * */
    void queryManagerListFail(int code, String error);

}
