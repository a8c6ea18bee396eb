/*
 * Key purchase data: the diamonds needed for one key, two key prices, the user's balance and key
 * count. Each field sits behind a plain getter and setter.
 */
package com.hi.xchat_core.room.bean;

public class KeyInfo {

    private int diamondsKeyNum;//兑换一个钥匙所要的钻石数量
    private int diamondsKeyPrice;
    /**
     * A long while the other fields are ints, so the balance can go beyond the int range.
     */
    private long goldNum;//用户所拥有的狗粮数量
    private int keyNum;//钥匙数量
    private int keyPrice;

    public int getDiamondsKeyNum() {
        return diamondsKeyNum;
    }

    public int getDiamondsKeyPrice() {
        return diamondsKeyPrice;
    }

    public long getGoldNum() {
        return goldNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public int getKeyPrice() {
        return keyPrice;
    }

    public void setDiamondsKeyNum(int diamondsKeyNum) {
        this.diamondsKeyNum = diamondsKeyNum;
    }

    public void setDiamondsKeyPrice(int diamondsKeyPrice) {
        this.diamondsKeyPrice = diamondsKeyPrice;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }
}
