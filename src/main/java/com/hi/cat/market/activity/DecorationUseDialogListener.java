/*
 * Confirm-dialog listener that holds the activity and one decoration; confirming asks the
 * activity's presenter to use that decoration by its id, and cancelling leaves everything
 * unchanged.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.market.bean.Decoration;

class DecorationUseDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final MyDecorationsActivity activity;
    final Decoration decoration;

    DecorationUseDialogListener(MyDecorationsActivity myDecorationsActivity, Decoration decoration){
         activity = myDecorationsActivity;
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
