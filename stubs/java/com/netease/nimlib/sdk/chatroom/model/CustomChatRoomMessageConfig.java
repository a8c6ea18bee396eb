// Stand-in for the NetEase IM SDK (not served at the API the code calls): per-message switches of a chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class CustomChatRoomMessageConfig implements Serializable {
}
