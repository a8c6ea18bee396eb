/*
 * Told after each successful send. Gold and lucky sends carry an amount; backpack sends carry
 * none.
 */
package com.hi.xchat_core.gift.observer;

/**
 * 送礼成功后刷新余额或背包
 */
public interface SendGiftObserver {
    void sendGoldSuccess(double money);

    void sendKnapsackSuccess();

    void sendLuckSuccess(double money);
}
