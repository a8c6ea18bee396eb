// Stand-in for the NetEase IM SDK (not served at the API the code calls): message states.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, unread
}
