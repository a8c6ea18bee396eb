/*
 * Dialog callback that opens the charge screen on confirm, using the activity it was constructed
 * with.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class ChargeCallback extends ConfirmDialog.DialogCallback {
    final BaseActivity activity;

    ChargeCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ChargeActivity.start(activity);
    }
}
