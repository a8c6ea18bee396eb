/*
 * Subscribes to the Alipay app payment started in ChargeActivity.payAlipay; the charge outcome
 * reaches the screen through that activity's polling, not through these callbacks.
 */
package com.hi.cat.ui.pay;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Map;

class ChargeAlipayObserver implements SingleObserver<Map<String, String>> {

    final ChargeActivity activity;

    ChargeAlipayObserver(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Map<String, String> o) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
