// Stand-in for the NetEase IM SDK (not served at the API the code calls): builds chat-room messages sent from this account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.MessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        ChatRoomMessage message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image);
        message.setAttachment(new ImageAttachment(file, displayName));
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessage message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.tip);
    }
}
