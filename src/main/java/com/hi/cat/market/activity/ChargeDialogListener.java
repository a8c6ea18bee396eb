/*
 * Confirm-dialog listener for the decorations activity: confirming opens the charge screen with
 * that activity as the context, and cancelling does nothing.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class ChargeDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final MyDecorationsActivity activity;

    ChargeDialogListener(MyDecorationsActivity myDecorationsActivity){
        activity = myDecorationsActivity;

    }

    @Override
    public void onConfirm() {
        ChargeActivity.start(activity);

    }

    @Override
    public void onCancel() {

    }
}
