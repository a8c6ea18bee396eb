/*
 * Serializable record of one auction list entry, holding the user's identity (uid, nick, avatar,
 * gender), the price and the product it applies to. Every field is private and is reached only
 * through its getter and setter.
 */
package com.hi.xchat_core.room.auction.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be passed wherever Java serialization is required, as
 * one object.
 */
public class AuctionListUserInfo implements Serializable {
    private String avatar;
    private long createTime;
    private int gender;
    private String nick;
    private int price;
    private long prodId;
    private long uid;

    public String getAvatar() { return this.avatar; }

    public long getCreateTime() { return this.createTime; }

    public int getGender() { return this.gender; }

    public String getNick() { return this.nick; }

    public int getPrice() { return this.price; }

    public long getProdId() { return this.prodId; }

    public long getUid() { return this.uid; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public void setGender(int gender) { this.gender = gender; }

    public void setNick(String nick) { this.nick = nick; }

    public void setPrice(int price) { this.price = price; }

    public void setProdId(long prodId) { this.prodId = prodId; }

    public void setUid(long uid) { this.uid = uid; }
}
