// Stand-in for the NetEase IM SDK (not served at the API the code calls): enter and leave chat rooms, send to them and look up their members, in-process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.MessageImpl;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public class ChatRoomService {
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        ChatRoomMember member = NimServer.enter(data);
        ChatRoomInfo info = new ChatRoomInfo(data.getRoomId(), NimServer.memberCount(data.getRoomId()));
        return new InvocationFuture<>(200, new EnterChatRoomResultData(data.getRoomId(), info, member));
    }

    /**
     * retryCount is ignored; the real SDK retries a failed entry up to that many times, but
     * entering never fails in this stub.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return enterChatRoom(data);
    }

    public void exitChatRoom(String roomId) {
        NimServer.exit(roomId);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        NimServer.sendRoomMessage((MessageImpl) message);
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return new InvocationFuture<>(200, NimServer.members(roomId, accounts));
    }
}
