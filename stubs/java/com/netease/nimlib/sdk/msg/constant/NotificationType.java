// Stand-in for the NetEase IM SDK (not served at the API the code calls): chat-room notification types.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomInfoUpdated
}
