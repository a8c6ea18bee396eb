// Stand-in for the NetEase IM SDK (not served at the API the code calls): a chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
    ChatRoomMessageExtension getChatRoomMessageExtension();

    default CustomChatRoomMessageConfig getChatRoomConfig() {
        return null;
    }

    /**
     * The config is dropped and the getter gives null, unlike SDK messages, which keep it.
     */
    default void setChatRoomConfig(CustomChatRoomMessageConfig config) {
    }
}
