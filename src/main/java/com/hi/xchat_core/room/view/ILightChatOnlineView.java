/*
 * Extends the paged member-list callbacks with dialogs: it shows a button list or a user info
 * dialog, and builds a SparseArray of buttons for a NetEase IM ChatRoomMember at a mic position.
 */
package com.hi.xchat_core.room.view;

import android.util.SparseArray;

import com.hi.cat.libcommon.widget.DialogButton;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface ILightChatOnlineView extends IHomePartyUserListView {

    /**
     * 显示待选项
     * */
    void showItemClickDialog(List<DialogButton> dialogButtons);

    /**
     * 显示用户信息弹框
     * */
    void showUserInfoDialog(String username);

    /**
     * 获取弹框按钮
     * */
    SparseArray<DialogButton> getButtonItemList(ChatRoomMember chatRoomMember, int mircophonePosition);
}
