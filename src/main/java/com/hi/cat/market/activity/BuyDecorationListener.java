/*
 * Confirm-dialog handler that asks the shopping mall presenter to buy the held decoration once the
 * user confirms; cancelling does nothing.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.market.bean.Decoration;

class BuyDecorationListener implements ConfirmDialog.ConfirmDialogListener {

    final Decoration decoration;
    final ShoppingMallActivity activity;

    BuyDecorationListener(ShoppingMallActivity activity, Decoration decoration) {
        this.activity = activity;
        this.decoration = decoration;
    }

    @Override
    public void onConfirm() {
        // The currency comes from the static currencyType at confirm time, not from when this
        // listener was built.
        activity.getPresenter().buyDecoration(decoration, ShoppingMallActivity.currencyType);
    }

    @Override
    public void onCancel() {

    }

}
