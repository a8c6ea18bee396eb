/*
 * One recharge product as the server describes it, with its allowed payment channels and a local
 * selection flag.
 */
package com.hi.xchat_core.pay.bean;

import java.util.List;

/**
 * 充值商品
 */
public class ChargeBean {
    public String chargeProdId;
    public String prodName;
    /**
     * 赠送说明，空时不显示
     */
    public String prodDesc;
    /**
     * 价格(元)
     */
    public int money;
    /**
     * 可用的支付方式
     */
    public List<ChargeType> chargeTypes;
    /**
     * 本地标记：当前选中
     */
    public boolean isSelected;

    /**
     * One payment option: a display name and a channel code.
     */
    public static class ChargeType {
        public String name;
        /**
         * 支付渠道，如 alipay、alipay_wap、wx
         */
        public String type;
    }
}
