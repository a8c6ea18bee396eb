// Stand-in for the NetEase IM SDK (not served at the API the code calls): message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, notification, tip, custom
}
