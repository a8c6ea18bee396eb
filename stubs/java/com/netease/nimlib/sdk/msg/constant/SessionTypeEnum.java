// Stand-in for the NetEase IM SDK (not served at the API the code calls): session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, ChatRoom
}
