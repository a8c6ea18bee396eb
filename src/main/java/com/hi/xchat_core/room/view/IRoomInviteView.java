/*
 * Adds a second paged member success callback, separate from the inherited one but with the same
 * noMore int.
 */
package com.hi.xchat_core.room.view;

import com.hi.xchat_core.room.bean.OnlineChatMember;

import java.util.List;

public interface IRoomInviteView extends IHomePartyUserListView {

    /**
     * 分页获取用户列表成功
     * */
    void onRequestMemberByPageSuccess(List<OnlineChatMember> data, int noMore);

}
