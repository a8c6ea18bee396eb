/*
 * TextWatcher that, after each edit of the watched text, sets the enabled state of
 * BinderPhoneActivity's get-code button.
 */
package com.hi.cat.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The get-code button is enabled only while a phone number is entered.
 */
class BinderPhoneWatcher implements TextWatcher {

    final BinderPhoneActivity activity;

    BinderPhoneWatcher(BinderPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is the watched text; clearing it completely disables the button again.
        activity.getCodeButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
