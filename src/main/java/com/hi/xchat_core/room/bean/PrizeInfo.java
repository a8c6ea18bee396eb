/*
 * One prize entry: its name, level, count, image, chance text, time, key count, platform value and
 * classify. Getters and setters expose each field, and helpers sort the prize by level into 1, 2,
 * 3, or 4 and above. A level of 0 or below matches none of these helpers.
 */
package com.hi.xchat_core.room.bean;

import android.text.TextUtils;

public class PrizeInfo {
    private int prizeNum;//当前包裹里面含有的奖品数量
    private String prizeName;//奖品的名称
    private int prizeLevel;//1，2，3...
    private String prizeImgUrl;
    private String chance;
    private String createTime;
    private int keyNum;
    private String platformValue;
    private int classify;

    public PrizeInfo() {
        super();
    }

    /**
     * Builds a prize with only its image and level set; the other fields keep their defaults of
     * null or 0.
     */
    public PrizeInfo(String prizeImgUrl, int prizeLevel) {
        this.prizeImgUrl = prizeImgUrl;
        this.prizeLevel = prizeLevel;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public String getChance() {
        return chance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public String getPlatformValue() {
        return platformValue;
    }

    public int getClassify() {
        return classify;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public void setChance(String chance) {
        this.chance = chance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setPlatformValue(String platformValue) {
        this.platformValue = platformValue;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    /**
     * Returns an int, not a boolean: 8 when chance is null or empty, otherwise 0. For example,
     * chance "" gives 8 and "5%" gives 0.
     */
    public int isChance() {
        if (TextUtils.isEmpty(chance)) {
            return 8;
        } else {
            return 0;
        }
    }

    // 判断是否是一等奖
    public boolean isFirstGift() {
        // Exact match on the level; since the four level checks don't overlap, at most one of them
        // is true for any prize.
        return prizeLevel == 1;
    }

    // 判断是否是二等奖
    public boolean isSecondGift() {
        return prizeLevel == 2;
    }

    // 判断是否是三等奖
    public boolean isMiddleGift() {
        return prizeLevel == 3;
    }

    // 判断是否是高级礼物,4等成级礼物包含4等
    public boolean isSeniorGift() {
        // Open-ended: level 4, 5 or any higher level counts as senior, so higher levels need no
        // change here.
        return prizeLevel >= 4;
    }

}
