/*
 * TextWatcher that rechecks the phone, code and password fields of ForgetPswActivity after any
 * edit and enables its modify button only while none of them is empty.
 */
package com.hi.cat.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the reset button only while phone, code and new password are all filled in.
 */
class ForgetPswWatcher implements TextWatcher {

    final ForgetPswActivity activity;

    ForgetPswWatcher(ForgetPswActivity activity) {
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
        // Reads all three fields from the activity instead of s, so the result doesn't depend on
        // which field was edited; filling only phone and code keeps the button disabled.
        activity.modifyButton.setEnabled(!TextUtils.isEmpty(activity.phoneEdit.getText())
                && !TextUtils.isEmpty(activity.codeEdit.getText())
                && !TextUtils.isEmpty(activity.pswEdit.getText()));
    }
}
