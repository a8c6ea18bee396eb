package com.hi.cat.ui.im.avtivity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the dialog puts the chat partner on the black list.
 */
class AddBlackListAction implements ConfirmDialog.ConfirmDialogListener {
    final AddBlackListActivity activity;

    AddBlackListAction(AddBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // activity.uid is a string; the presenter turns it into a long before the request.
        activity.getPresenter().addBlackList(activity.uid);
    }
}
