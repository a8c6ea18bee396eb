// Stand-in for the NetEase IM SDK (not served at the API the code calls): attachment of a local file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String displayName;

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
