/*
 * Serializable public-field record holding diamond balances, bound bank account details and a
 * phone-binding flag that may be null.
 */
package com.hi.xchat_core.withdraw.bean;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {

    public long uid;
    public double diamondNum;
    public double blackDiamondNum;

    public String bankAccount;
    public String bankAccountName;
    public Boolean isNotBoundPhone;

}
