/*
 * Dialog callback bound to an activity. Both buttons post "hide" on RxBus, which BaseActivity's
 * resumed screen treats as a dialog dismiss. Confirm also opens ChargeActivity.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.ui.pay.ChargeActivity;

class RechargeListener extends ConfirmDialog.DialogCallback {
    final BaseMvpRnActivity activity;

    RechargeListener(BaseMvpRnActivity baseMvpRnActivity) {
        this.activity = baseMvpRnActivity;
    }

    @Override
    public void onConfirm() {
        RxBus.getInstance().post("hide");
        ChargeActivity.start(activity);
    }

    @Override
    public void onCancel() {
        RxBus.getInstance().post("hide");
    }
}
