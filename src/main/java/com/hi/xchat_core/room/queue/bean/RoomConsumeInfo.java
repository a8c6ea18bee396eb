/*
 * Serializable record of one user's spend in a room: identity and display fields, a summed gold
 * total, level and noble info, a new-user flag and a separate ctrbUid.
 */
package com.hi.xchat_core.room.queue.bean;

import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.noble.NobleInfo;

import java.io.Serializable;

public class RoomConsumeInfo implements Serializable {
    private long uid;
    private String avatar;
    private String nick;
    private int gender;
    /**
     * A long, so totals above 2147483647 still fit.
     */
    private long sumGold;
    /**
     * userLevelVo, newUser and nobleUsers are public fields. Only newUser also has accessors
     * (isNewUser and setNewUser), so callers read and write the other two directly.
     */
    public UserLevelVo userLevelVo;
    public boolean newUser;
    public NobleInfo nobleUsers;
    private long ctrbUid;


    public String getAvatar() {
        return avatar;
    }

    public long getCtrbUid() {
        return ctrbUid;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getSumGold() {
        return sumGold;
    }

    public long getUid() {
        return uid;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCtrbUid(long ctrbUid) {
        this.ctrbUid = ctrbUid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSumGold(long sumGold) {
        this.sumGold = sumGold;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
