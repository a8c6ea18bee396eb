/*
 * A user in a room's online list, kept as a plain data holder.
 */
package com.hi.xchat_core.room.bean;

/**
 * 房间在线用户
 */
public class OnlineChatMember {
    public long uid;
    public String nick;
    public String avatar;
    /**
     * 1 男 2 女
     */
    public int gender;
    /**
     * 财富等级、魅力等级图标
     */
    public String expirLevel;
    public String charmLevel;
}
