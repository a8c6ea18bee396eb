/*
 * Callbacks the forgot-payment-password presenter uses to report its results.
 */
package com.hi.xchat_core.pay.view;

import com.hi.cat.libcommon.base.MvpView;

public interface IForgetPayPswView extends MvpView {
    void apiFailed(String message);

    void resetPswSuccess();

    void sendSmsSuccess();
}
