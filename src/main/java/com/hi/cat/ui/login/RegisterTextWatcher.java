/*
 * Keeps the register button enabled only while the phone, SMS code and password inputs on
 * RegisterActivity are all non-empty, checked again after every edit of a field it watches.
 */
package com.hi.cat.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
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
        // All three fields are read on each change, so a field the watcher is not attached to
        // still counts.
        if (!TextUtils.isEmpty(activity.phoneInput.getText().toString()) &&
                !TextUtils.isEmpty(activity.smsCodeInput.getText().toString()) &&
                !TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
            activity.registerButton.setEnabled(true);
        } else {
            activity.registerButton.setEnabled(false);
        }
    }
}
