/*
 * Sends chat-room messages through the NIM chat-room service and attaches the caller's callback to
 * the send result.
 */
package com.hi.xchat_core.im.room;

import com.hi.xchat_framework.coremanager.CoreBase;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class IMRoomCoreImpl extends CoreBase implements IIMRoomCore {

    @Override
    public void sendMessage(ChatRoomMessage message, RequestCallback<Void> callback) {
        // The false second argument marks this as a first send, not a resend. The callback goes
        // straight to setCallback.
        NIMChatRoomSDK.getChatRoomService().sendMessage(message, false).setCallback(callback);
    }
}
