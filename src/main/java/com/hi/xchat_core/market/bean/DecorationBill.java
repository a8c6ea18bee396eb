/*
 * Holds one bill entry returned by ShoppingModel's bill request: who paid, the target user, the
 * prop, its price, the currency label and when it was created.
 */
package com.hi.xchat_core.market.bean;

import java.io.Serializable;

/**
 * 描述：账单
 */
public class DecorationBill implements Serializable {
    public long uid;
    public long targetUid;
    public long createTime;

    public int classify;

    public String propName;
    public String propBgUrl;

    public int goldNum;
    public String currencyTypeName;

    public String nickName;
    public String targetName;
}
