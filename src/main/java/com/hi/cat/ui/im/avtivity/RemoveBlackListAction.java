package com.hi.cat.ui.im.avtivity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the dialog takes the chat partner off the black list.
 */
class RemoveBlackListAction implements ConfirmDialog.ConfirmDialogListener {
    final AddBlackListActivity activity;

    RemoveBlackListAction(AddBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // activity.uid is a string; the presenter turns it into a long before the request.
        activity.getPresenter().removeBlackList(activity.uid);
    }
}
