// Stand-in for the NetEase IM SDK (not served at the API the code calls): attachment of an image message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.displayName = displayName;
    }
}
