/*
 * Callbacks for paged online user loading; both success and failure carry the noMore int alongside
 * the data or the message.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.OnlineChatMember;

import java.util.List;

public interface IUserOnlineView extends MvpView{
    /**
     * 请求房间在线用户
     * */
    void onRequestOnlineUsersSuccess(List<OnlineChatMember> data, int noMore);
    void onRequestOnlineUsersFail(String message, int noMore);
}
