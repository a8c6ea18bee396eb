/*
 * Read-only bill entry parsed from the server. It holds the gold, diamond and money amounts, a
 * record time, gift and gift-box details, the other party's nickname and a ready-made display
 * text.
 */
package com.hi.xchat_core.bills.bean;

/**
 * 账单明细
 */
public class ExpendInfo {
    private double goldNum;
    private double diamondNum;
    private double money;
    /**
     * A numeric timestamp whose unit is set by the server.
     */
    private long recordTime;
    private String giftName;
    private int giftNum;
    private String giftPic;
    private String giftBoxName;
    private String giftBoxBgUrl;
    private String targetNick;
    private String showStr;

    public double getGoldNum() {
        return goldNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public double getMoney() {
        return money;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getGiftBoxName() {
        return giftBoxName;
    }

    public String getGiftBoxBgUrl() {
        return giftBoxBgUrl;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public String getShowStr() {
        return showStr;
    }
}
