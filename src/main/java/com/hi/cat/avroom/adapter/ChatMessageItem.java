/*
 * Wraps a chat room message for a multi-type list, reporting item type 1 for text messages and 0
 * for every other message type so the adapter can pick a layout.
 */
package com.hi.cat.avroom.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatMessageItem implements MultiItemEntity {

    public ChatRoomMessage message;

    public ChatMessageItem(ChatRoomMessage message) {
        this.message = message;
    }

    @Override
    public int getItemType() {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return 1;
        } else {
            return 0;
        }

    }

}
