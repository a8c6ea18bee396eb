/*
 * Receives a login Single and shows the error's message as a toast on LoginActivity; a successful
 * result and the subscription itself are ignored.
 */
package com.hi.cat.ui.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class LoginErrorObserver implements SingleObserver<String> {

    final LoginActivity activity;

    LoginErrorObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(String o) {

    }

    @Override
    public void onError(Throwable e) {
        activity.toast(e.getMessage());
    }
}
