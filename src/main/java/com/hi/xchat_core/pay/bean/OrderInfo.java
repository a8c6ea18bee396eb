/*
 * Read-only result of creating a charge order: id, status, payment string or page, a URL, and
 * WeChat payment parameters in payInfo.
 */
package com.hi.xchat_core.pay.bean;

/**
 * 充值订单
 */
public class OrderInfo {
    private String orderId;
    /**
     * 订单状态，1 处理中
     */
    private int status;
    /**
     * 支付宝的支付串或网页
     */
    private String result;
    private String url;
    private PayInfo payInfo;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }
}
