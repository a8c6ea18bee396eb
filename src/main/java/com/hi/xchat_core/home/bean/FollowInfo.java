/*
 * Read-only view of a followed user now in a room; isMan treats gender 1 as male and any other
 * code as not.
 */
package com.hi.xchat_core.home.bean;

/**
 * 关注的人里正在房间玩的
 */
public class FollowInfo {
    private String nickName;
    private String headUrl;
    private int gender;

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isMan() {
        return gender == 1;
    }
}
