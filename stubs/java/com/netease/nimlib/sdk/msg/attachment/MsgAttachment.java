// Stand-in for the NetEase IM SDK (not served at the API the code calls): a message attachment, sent as the JSON toJson gives.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
