package com.hi.cat.ui.withdraw;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives the result of the verification-code request for one phone number. Success starts the
 * activity's countdown, and failure shows the error message as a toast.
 */
class SendCodeObserver implements SingleObserver<String> {
    final BindBankActivity activity;
    final String phone;

    SendCodeObserver(BindBankActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    /**
     * Nothing is kept here; the caller's lifecycle binding, applied before subscribe, handles
     * disposal.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(String s) {
        activity.startCountDown(phone);

    }

    @Override
    public void onError(Throwable e) {
        activity.showError(e.getMessage());

    }
}
