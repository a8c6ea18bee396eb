/*
 * Result of opening a box: the balance afterwards, the keys left and the prizes won as PrizeInfo
 * items.
 */
package com.hi.xchat_core.room.bean;

import java.util.List;

public class OpenBoxResult {

    private long              goldNum;
    private int               remainKeyNum;
    private List<PrizeInfo> prizeItemList;

    public long getGoldNum() {
        return goldNum;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes affect this object, and it
     * is null if never set.
     */
    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    public void setRemainKeyNum(int remainKeyNum) {
        this.remainKeyNum = remainKeyNum;
    }

    public void setPrizeItemList(List<PrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }
}
