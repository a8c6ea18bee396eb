// Stand-in for the NetEase IM SDK (not served at the API the code calls): the event of this account being put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomKickOutEvent implements Serializable {
    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, int reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = ChatRoomKickOutReason.typeOfValue(reason);
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public enum ChatRoomKickOutReason {
        UNKNOWN(-1), CHAT_ROOM_INVALID(1), KICK_OUT_BY_MANAGER(2), KICK_OUT_BY_CONFLICT_LOGIN(3), BE_BLACKLISTED(5);

        private final int value;

        ChatRoomKickOutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ChatRoomKickOutReason typeOfValue(int value) {
            for (ChatRoomKickOutReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return UNKNOWN;
        }
    }
}
