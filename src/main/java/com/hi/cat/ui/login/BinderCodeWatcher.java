package com.hi.cat.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The bind button is enabled only while both the phone number and the code are entered.
 */
class BinderCodeWatcher implements TextWatcher {

    final BinderPhoneActivity activity;

    BinderCodeWatcher(BinderPhoneActivity activity) {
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
        // s is the code field's text, and the phone field is read from the activity. The button
        // state is re-checked only when the code field changes.
        activity.bindButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(activity.phoneEdit.getText()));
    }
}
