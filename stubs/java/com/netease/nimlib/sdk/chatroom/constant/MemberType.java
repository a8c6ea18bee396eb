// Stand-in for the NetEase IM SDK (not served at the API the code calls): chat-room member types.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST, ADMIN
}
