// Stand-in for the NetEase IM SDK (not served at the API the code calls): chat-room notification: the accounts it is about and its extension.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final ArrayList<String> targets;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, ArrayList<String> targets, Map<String, Object> extension) {
        super(type);
        this.targets = targets;
        this.extension = extension;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
