// Stand-in for the NetEase IM SDK (not served at the API the code calls): attachment transfer states.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
