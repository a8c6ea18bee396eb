// Stand-in for the NetEase IM SDK (not served at the API the code calls): message direction, Out for what this account sent.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
