package com.hi.cat.ui.withdraw;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the get-code button in step with the bank card field: any non-empty text makes it
 * clickable and selected, and empty text makes it neither. It writes straight to
 * BindBankActivity's getCodeButton field, so it only serves that activity.
 */
class ButtonEnableWatcher implements TextWatcher {
    final BindBankActivity activity;

    ButtonEnableWatcher(BindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so clearing the field disables the button again.
        if (!TextUtils.isEmpty(s)) {
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setSelected(true);

        } else {
            activity.getCodeButton.setClickable(false);
            activity.getCodeButton.setSelected(false);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
