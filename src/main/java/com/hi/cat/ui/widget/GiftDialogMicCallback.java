/*
 * Confirm-dialog callback that, on confirmation, reports a gift send for one mic member to the
 * gift dialog's listener.
 */
package com.hi.cat.ui.widget;

import com.hi.cat.common.widget.dialog.ConfirmDialog.ConfirmDialogListener;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;

class GiftDialogMicCallback implements ConfirmDialogListener {
    final BaseGiftDialog dialog;
    final MicMemberInfo info;

    GiftDialogMicCallback(BaseGiftDialog dialog, MicMemberInfo info) {
        this.dialog = dialog;
        this.info = info;
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
        // Reads the dialog's selected tab and index when confirmed, not when this callback was
        // built.
        dialog.listener.onGiftSent(info.getUid(), dialog.selectedTab, dialog.getSelectedIndex());
    }


}
