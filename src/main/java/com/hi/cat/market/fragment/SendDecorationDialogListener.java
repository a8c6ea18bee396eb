/*
 * Handles confirmation of the gift dialog: it asks the fragment's presenter to send the fragment's
 * selected decoration to the stored user.
 */
package com.hi.cat.market.fragment;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.xchat_core.user.bean.UserInfo;

class SendDecorationDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SearchFriendFragment fragment;
    final UserInfo userInfo;

    SendDecorationDialogListener(SearchFriendFragment fragment, UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // selectedDecoration and isInHallRoom are read when the user confirms, not when the dialog
        // opened. The hall flag is sent as 1 or 0.
        fragment.getMvpPresenter().sendDecoration(fragment.selectedDecoration.id, userInfo, 0L,
                fragment.isInHallRoom ? 1 : 0, ShoppingMallActivity.currencyType);
    }
}
