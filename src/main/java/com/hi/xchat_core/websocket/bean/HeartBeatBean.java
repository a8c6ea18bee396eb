/*
 * Plain holder for a heartbeat's sender id and type string, with getters and setters that do no
 * checking.
 */
package com.hi.xchat_core.websocket.bean;

public class HeartBeatBean {

    private long senderid;
    private String type;

    public long getSenderid() {
        return senderid;
    }

    public String getType() {
        return type;
    }

    public void setSenderid(long senderid) {
        this.senderid = senderid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
