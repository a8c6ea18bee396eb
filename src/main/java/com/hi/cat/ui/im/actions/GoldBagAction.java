/*
 * Chat-panel action that starts the gold-sending flow: a click shows an amount input dialog
 * bounded by the wallet's gold balance and MAX_SENG_GOLD. The chosen amount then moves through
 * GoldBagAmountListener, SendGoldAmountListener and SendGoldCallback, which all reach back to this
 * action.
 */
package com.hi.cat.ui.im.actions;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.online.rapworld.R;

public class GoldBagAction extends BaseAction {
    /**
     * Upper bound handed to the input dialog; public and not final, so other code can change it.
     */
    public static int MAX_SENG_GOLD = 1000000;
    transient ConfirmDialog mDialogManager;

    public GoldBagAction() {
        super(R.drawable.icon_gold_bag_action, R.string.gold_bag_action);
    }

    final void sendGold() {
        // Called for its side effect of creating mDialogManager, which the listeners read
        // directly; with no cached wallet info nothing is shown.
        getDialogManager();
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            mDialogManager.showGoldInputDialog(walletInfo.getGoldNum(), MAX_SENG_GOLD, new GoldBagAmountListener(this));
        }
    }

    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(getActivity());
            mDialogManager.setCancelable(false);
        }
        return mDialogManager;
    }

    @Override
    public void onClick() {
        sendGold();
    }

}
