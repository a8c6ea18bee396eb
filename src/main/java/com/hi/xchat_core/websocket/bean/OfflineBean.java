/*
 * Plain holder for an offline notice: its type string, sender id and content text. The getters and
 * setters store and return values unchanged and do no checking.
 */
package com.hi.xchat_core.websocket.bean;

public class OfflineBean {

    private String type;
    private long senderid;
    private String content;

    public String getContent() {
        return content;
    }

    public long getSenderid() {
        return senderid;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderid(long senderid) {
        this.senderid = senderid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
