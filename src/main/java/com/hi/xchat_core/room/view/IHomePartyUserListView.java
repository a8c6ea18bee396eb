/*
 * Callbacks for loading a room's online chat members page by page, plus a data-less signal that a
 * new member joined; success and failure both report the noMore int.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.OnlineChatMember;

import java.util.List;

public interface IHomePartyUserListView extends MvpView {

    /**
     * 获取房间分页用户列表
     * */
    void onRequestChatMemberByPageSuccess(List<OnlineChatMember> data, int noMore);
    void onRequestChatMemberByPageFail(String error, int noMore);

    /**
     * 会话中新用户进入
     * */
    void onMemberInRefresh();

}
