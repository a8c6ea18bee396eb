// Stand-in for the NetEase IM UI kit (not served): a chat-room row; the avatar comes from the sender data the room adds.
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

public abstract class ChatRoomMsgViewHolderBase extends MsgViewHolderBase {
    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public ChatRoomMsgAdapter getMsgAdapter() {
        return (ChatRoomMsgAdapter) adapter;
    }

    /** The received bubble on the home tab's hall, which sits on a dark background. */
    protected int leftBackgroundHomeHall() {
        return R.drawable.nim_message_item_left_home_hall;
    }

    @Override
    protected String getAvatar() {
        ChatRoomMessageExtension extension = message instanceof ChatRoomMessage ? ((ChatRoomMessage) message).getChatRoomMessageExtension() : null;
        return extension == null ? null : extension.getSenderAvatar();
    }
}
