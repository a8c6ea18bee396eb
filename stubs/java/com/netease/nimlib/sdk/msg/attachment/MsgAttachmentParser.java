// Stand-in for the NetEase IM SDK (not served at the API the code calls): turns the JSON of a custom attachment back into the app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
