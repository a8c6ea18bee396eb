/*
 * Handles the recharge prompt: confirming opens ChargeActivity from the fragment's activity, and
 * cancelling does nothing.
 */
package com.hi.cat.market.fragment;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class RechargeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SearchFriendFragment fragment;

    RechargeDialogListener(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        ChargeActivity.start(fragment.getActivity());
    }
}
