package com.hi.xchat_core.im.user;

/**
 * 发金币红包的返回
 */
public class SendGoldResponse {
    /**
     * 发送后自己剩余的金币
     */
    public double goldNum;
}
