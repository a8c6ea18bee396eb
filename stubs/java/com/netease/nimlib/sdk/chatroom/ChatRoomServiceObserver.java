// Stand-in for the NetEase IM SDK (not served at the API the code calls): observers of chat-room messages and of being put out of a room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NimServer.observe(NimServer.ROOM_RECEIVE, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NimServer.observe(NimServer.ROOM_KICK, observer, register);
    }
}
