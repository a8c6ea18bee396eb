/*
 * Handles the buttons of WithdrawActivity's confirm dialog. Both buttons dismiss the dialog. OK
 * then opens the password-entry fragment only if an option is still selected, and otherwise shows
 * a failure toast.
 */
package com.hi.cat.ui.withdraw;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.widget.password.PassWordFragment;

class WithdrawConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final WithdrawActivity activity;

    WithdrawConfirmCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.getDialogManager().dismissDialog();
        // Re-checks selectedItem here because it is the only guard between the dialog and password
        // entry.
        if (activity.selectedItem != null) {
            PassWordFragment.newInstance(0L).show(activity.getSupportFragmentManager(), "PassWordFragment");
        } else {
            activity.toast("提现失败");
        }
    }

    @Override
    public void onCancel() {
        activity.getDialogManager().dismissDialog();
    }
}
