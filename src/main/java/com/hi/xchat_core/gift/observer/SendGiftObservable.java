/*
 * Process-wide registry that forwards gift-send results to attached observers, which attach and
 * detach themselves.
 */
package com.hi.xchat_core.gift.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 把送礼结果分发给已注册的礼物面板
 */
public class SendGiftObservable {
    private static final SendGiftObservable instance = new SendGiftObservable();
    private final List<SendGiftObserver> observers = new ArrayList<>();

    public static SendGiftObservable getInstance() {
        return instance;
    }

    public void attach(SendGiftObserver observer) {
        // Duplicates are skipped, so an observer is told about each event once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removing an observer that was never attached does nothing.
     */
    public void detach(SendGiftObserver observer) {
        observers.remove(observer);
    }

    public void sendGoldSuccess(double money) {
        for (SendGiftObserver observer : observers) {
            observer.sendGoldSuccess(money);
        }
    }

    public void sendKnapsackSuccess() {
        for (SendGiftObserver observer : observers) {
            observer.sendKnapsackSuccess();
        }
    }
}
