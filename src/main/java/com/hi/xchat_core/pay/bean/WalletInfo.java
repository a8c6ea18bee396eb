/*
 * Balances of gold, diamonds and black diamonds as doubles, plus a fee note. Accessors exist only
 * for gold and diamonds.
 */
package com.hi.xchat_core.pay.bean;

/**
 * 钱包
 */
public class WalletInfo {
    public double goldNum; // 音磁(金币)
    public double diamondNum; // 钻石
    public double blackDiamondNum; // 黑钻
    /**
     * 提现手续费说明
     */
    public String fee;

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }
}
