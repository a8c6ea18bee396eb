/*
 * Mutable holder for a uid, room uid, channel, type and new-user flag. Setters store values
 * unchecked and getters return them as stored.
 */
package com.hi.xchat_core.linked;

public class LinkedInfo {

    private String uid;
    private String roomUid;
    private String channel;
    private String type;

    /**
     * Defaults to false until setNewUser is called; the string fields stay null until set.
     */
    private boolean isNewUser;

    public String getChannel() {
        return channel;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * The value is stored in the channel field unchanged.
     */
    public void setChannel(String channelId) {
        this.channel = channelId;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
