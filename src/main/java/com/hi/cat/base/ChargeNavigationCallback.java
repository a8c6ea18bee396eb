/*
 * Confirm-dialog callback whose OK action opens ChargeActivity from the held activity; only onOk
 * is overridden here.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class ChargeNavigationCallback extends ConfirmDialog.DialogCallback {
    final BaseMvpActivity activity;

    ChargeNavigationCallback(BaseMvpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        ChargeActivity.start(activity);
    }
}
