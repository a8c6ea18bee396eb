/*
 * Confirm-dialog handler that opens the charge screen from the shopping mall when the user
 * confirms; cancelling does nothing.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class ShoppingMallChargeListener implements ConfirmDialog.ConfirmDialogListener {

    final ShoppingMallActivity activity;

    ShoppingMallChargeListener(ShoppingMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ChargeActivity.start(activity);
    }

    @Override
    public void onCancel() {

    }

}
