/*
 * Serializable result of sending a gift, describing sender, target, gift and count. GiftModel's
 * send methods emit it either straight from /gift/sendV3 or as the first element of a knapsack
 * list response, and subtract its senderCoin from the gold total they report.
 */
package com.hi.xchat_core.gift;

import java.io.Serializable;

public class GiftReceiveInfo implements Serializable {
    private String avatar;
    private int giftId;
    private int giftNum;
    private String imUid;
    private String nick;
    private String targetAvatar;
    private String targetImUid;
    private String targetNick;
    private long uid;
    private long targetUid;
    /**
     * Two gift slots exist: getGiftInfo prefers giftInfo and falls back to gift, so it returns
     * null only when both are null. Serializing an instance with either slot set requires GiftInfo
     * to be Serializable, or ObjectOutputStream throws NotSerializableException.
     */
    private GiftInfo gift;
    private GiftInfo giftInfo;

    /**
     * Public so GiftModel reads it directly: the coin send paths subtract it from goldNum ×
     * giftNum, times sendCount for multi-target sends, before calling sendGoldSuccess.
     */
    public int senderCoin;
    public int factor;
    /**
     * 多人发送的人数
     */
    private int personCount;

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo == null ? gift : giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getImUid() {
        return imUid;
    }

    public String getNick() {
        return nick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getTargetImUid() {
        return targetImUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetImUid(String targetImUid) {
        this.targetImUid = targetImUid;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
