/*
 * Public-field holder pairing a user id with two diamond balances.
 */
package com.hi.xchat_core.withdraw.bean;

/**
 * 兑换钻石数量
 */

public class ExchangerInfo {

    public long uid;
    public double blackDiamondNum;
    public double diamondNum;

}
