/*
 * First step after the input dialog: the chosen amount opens a send confirmation on the action's
 * shared dialog manager, while cancelling does nothing.
 */
package com.hi.cat.ui.im.actions;

class GoldBagAmountListener implements AmountSelectListener {
    final GoldBagAction goldBagAction;

    GoldBagAmountListener(GoldBagAction goldBagAction) {
        this.goldBagAction = goldBagAction;
    }

    @Override
    public void onAmountSelected(int amount) {
        goldBagAction.mDialogManager.showSendGoldConfirmDialog(amount, new SendGoldAmountListener(this));
    }

    @Override
    public void onCancel() {

    }
}
