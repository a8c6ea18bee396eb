/*
 * Passes the charge result query's answer to ChargeActivity: the order status and URL go to
 * onGetChargeResult, and a failure message goes to onGetChargeResultFail, which stops polling.
 */
package com.hi.cat.ui.pay;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.pay.bean.OrderInfo;

class ChargeResultCallback implements ResultCallback<OrderInfo> {

    final ChargeActivity activity;

    ChargeResultCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderInfo orderInfo) {
        activity.onGetChargeResult(orderInfo.getStatus(), orderInfo.getUrl());
    }

    @Override
    public void onFail(int code, String error) {
        activity.onGetChargeResultFail(error);
    }
}
