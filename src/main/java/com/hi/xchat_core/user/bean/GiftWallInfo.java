/*
 * Describes one gift on a user's gift wall: the owner uid, the gift id and name, an image URL and
 * how many were received. Every field is private and goes through a plain getter or setter.
 */
package com.hi.xchat_core.user.bean;

import java.io.Serializable;

/**
 * Function:礼物墙信息
 */
public class GiftWallInfo implements Serializable {

    private long uid;
    private int giftId;
    private String giftName;
    private String picUrl;
    /**
     * The spelling reciveCount is used as is in the field and in both accessors.
     */
    private int reciveCount;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public long getUid() {
        return uid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReciveCount(int reciveCount) {
        this.reciveCount = reciveCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
