/*
 * Plain holder for one entry of the notify list that GiftModel.updateGiftNotifyList stores,
 * carrying values through getters and setters with no validation and Java's zero defaults for
 * unset fields.
 */
package com.hi.xchat_core.gift;

public class GiftNotifyInfo {
    private int notifyTriggerType;
    private long maxGold;
    /**
     * minGold and maxGold are stored independently; nothing here checks that minGold does not
     * exceed maxGold.
     */
    private long minGold;
    private long giftId;
    private int notifyLevelId;
    private int notifyConfigId;

    public long getGiftId() {
        return giftId;
    }

    public long getMaxGold() {
        return maxGold;
    }


    public long getMinGold() {
        return minGold;
    }


    public int getNotifyConfigId() {
        return notifyConfigId;
    }

    public int getNotifyLevelId() {
        return notifyLevelId;
    }

    public int getNotifyTriggerType() {
        return notifyTriggerType;
    }


    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setMaxGold(long maxGold) {
        this.maxGold = maxGold;
    }

    public void setMinGold(long minGold) {
        this.minGold = minGold;
    }

    public void setNotifyConfigId(int notifyConfigId) {
        this.notifyConfigId = notifyConfigId;
    }

    public void setNotifyLevelId(int notifyLevelId) {
        this.notifyLevelId = notifyLevelId;
    }

    public void setNotifyTriggerType(int notifyTriggerType) {
        this.notifyTriggerType = notifyTriggerType;
    }
}
