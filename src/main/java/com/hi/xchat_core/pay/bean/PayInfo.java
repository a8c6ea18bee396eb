/*
 * WeChat payment parameters held as public string fields; the timestamp is a string too.
 */
package com.hi.xchat_core.pay.bean;

/**
 * 微信支付参数
 */
public class PayInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String paySign;
    /**
     * 支付小程序的原始 id
     */
    public String original_id;
}
