/*
 * Carries one user's profile summary: ids, avatar, nickname, gender, fan count, a type code and
 * title text, an operator status, a list of uids, the room the user is in, and noble and level
 * details. Private fields are read and written through matching getters and setters. uid, avatar,
 * nick, fansNum, uidList and valid are public and also have accessors, so both routes reach the
 * same field. Each getter returns its field unchanged; nothing is computed.
 */
package com.hi.xchat_core.user.bean;

import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.noble.NobleInfo;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.List;

public class AttentionInfo {

    public long uid;
    /**
     * Read only through getImUid; the class has no setter for it.
     */
    private String envUid;
    public String avatar;
    public String nick;
    private int gender;
    public boolean newUser;
    public long fansNum;
    private int type;// 用户类型
    private String title;// 后缀文案
    private int operatorStatus;
    /**
     * getUidList returns this same list reference, so a change made through either route shows in
     * both.
     */
    public List<Long> uidList;

    /**
     * Stays null until setUserInRoom is called, so callers of getUserInRoom should handle null.
     */
    private RoomInfo userInRoom;
    public boolean valid;

    public NobleInfo nobleUsers;
    public UserLevelVo userLevelVo;

    public String getAvatar() {
        return avatar;
    }

    public long getFansNum() {
        return fansNum;
    }

    public int getGender() {
        return gender;
    }

    public String getImUid() {
        return envUid;
    }

    public String getNick() {
        return nick;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public List<Long> getUidList() {
        return uidList;
    }

    public RoomInfo getUserInRoom() {
        return userInRoom;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUidList(List<Long> uidList) {
        this.uidList = uidList;
    }

    public void setUserInRoom(RoomInfo userInRoom) {
        this.userInRoom = userInRoom;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
