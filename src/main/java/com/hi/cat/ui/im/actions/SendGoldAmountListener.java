/*
 * Handles the send confirmation: confirming calls ApiManage.sendGold for the session account with
 * the amount, and cancelling reopens the input dialog through sendGold.
 */
package com.hi.cat.ui.im.actions;

import com.hi.xchat_core.api.ApiManage;

class SendGoldAmountListener implements AmountSelectListener {

    final GoldBagAmountListener parentHolder;

    SendGoldAmountListener(GoldBagAmountListener parentHolder) {
        this.parentHolder = parentHolder;
    }

    @Override
    public void onAmountSelected(int amount) {
        ApiManage.sendGold(parentHolder.goldBagAction.getAccount(), amount, new SendGoldCallback(this,amount));
    }

    @Override
    public void onCancel() {
        parentHolder.goldBagAction.sendGold();
    }
}
