/*
 * Holds display data for one member on a mic (uid, avatar, nick, gender, owner flag and mic
 * position) plus an isAllMember flag set through its constructor or setter. Identity is the uid
 * alone: equals and hashCode ignore every other field.
 */
package com.hi.xchat_core.room.queue.bean;

public class MicMemberInfo {

    private long uid;
    private String avatar;
    private String nick;
    private int gender;
    private boolean isRoomOwner;//是否房主
    private boolean isAllMember = false;
    private int micPosition;


    public MicMemberInfo(boolean isAllMember) {
        this.isAllMember = isAllMember;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a subclass instance never equals a MicMemberInfo, even
        // with the same uid.
        if (obj == null || MicMemberInfo.class != obj.getClass()) {
            return false;
        }

        MicMemberInfo other = (MicMemberInfo) obj;

        return uid == other.uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the same way Long.hashCode does. For example, uid 5
        // gives 5, and uid 4294967297 (high word 1, low word 1) gives 0. This keeps the hash
        // consistent with the uid-only equals.
        return (int) (uid ^ (uid >>> 32));
    }

    public boolean isAllMember() {
        return isAllMember;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public void setAllMember(boolean allMember) {
        isAllMember = allMember;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public MicMemberInfo() {
    }

}
