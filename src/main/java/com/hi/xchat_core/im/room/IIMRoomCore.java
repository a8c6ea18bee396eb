package com.hi.xchat_core.im.room;

import com.hi.xchat_framework.coremanager.ICore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 聊天室消息
 */
public interface IIMRoomCore extends ICore {

    /**
     * @param callback 可为 null
     */
    void sendMessage(ChatRoomMessage message, RequestCallback<Void> callback);
}
