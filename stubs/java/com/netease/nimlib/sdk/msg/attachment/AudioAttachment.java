// Stand-in for the NetEase IM SDK (not served at the API the code calls): attachment of an audio message.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }
}
