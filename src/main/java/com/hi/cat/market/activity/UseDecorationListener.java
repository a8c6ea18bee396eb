/*
 * Confirm-dialog handler that asks the shopping mall presenter to use the held decoration, passing
 * only its id; cancelling does nothing.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.market.bean.Decoration;

class UseDecorationListener implements ConfirmDialog.ConfirmDialogListener {

    final Decoration decoration;
    final ShoppingMallActivity activity;

    UseDecorationListener(ShoppingMallActivity activity, Decoration decoration) {
        this.activity = activity;
        this.decoration = decoration;
    }

    @Override
    public void onConfirm() {
        activity.getPresenter().useDecoration(decoration.id);
    }

    @Override
    public void onCancel() {

    }

}
