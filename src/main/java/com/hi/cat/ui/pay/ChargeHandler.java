/*
 * Turns each -100 message into a ChargeActivity.pollChargeResult call, which makes it the timer of
 * the poll loop.
 */
package com.hi.cat.ui.pay;

import android.os.Handler;
import android.os.Message;

class ChargeHandler extends Handler {

    final ChargeActivity activity;

    ChargeHandler(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -100) {
            activity.pollChargeResult();
        }
        super.handleMessage(msg);
    }
}
