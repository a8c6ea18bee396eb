/*
 * Holds one user row for a follow or fan list: uid, IM id, avatar, nickname, a like flag and a
 * valid flag, plus public level and noble data. Private fields go through plain getters and
 * setters, and envUid has only the getter getImUid.
 */
package com.hi.xchat_core.user.bean;

import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.noble.NobleInfo;

import java.io.Serializable;

/**
 * Function: 关注/粉丝
 */
public class FansInfo implements Serializable {
    private long uid;
    private String envUid;
    private String avatar;
    private String nick;
    private boolean like;
    private boolean valid;
    /**
     * Public with no accessor, so callers read and write it directly.
     */
    public boolean newUser;
    public UserLevelVo userLevelVo;

    public NobleInfo nobleUsers;

    public String getAvatar() {
        return avatar;
    }

    public String getImUid() {
        return envUid;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
