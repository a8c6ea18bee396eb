/*
 * Finishes a gold send: on success it copies the returned gold balance into the cached wallet and
 * posts a text message naming the amount into the P2P session; on failure it shows the server
 * message as a toast.
 */
package com.hi.cat.ui.im.actions;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.im.user.SendGoldResponse;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.rapworld.R;

class SendGoldCallback implements ResultCallback<SendGoldResponse> {

    final SendGoldAmountListener parentListener;
    final int amount;

    SendGoldCallback(SendGoldAmountListener parentListener, int amount) {
        this.parentListener = parentListener;
        this.amount = amount;
    }

    @Override
    public void onSuccess(SendGoldResponse sendGoldResponse) {
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        // The wallet is updated only when both a cached wallet and a response exist, yet the
        // message below is sent either way.
        if (walletInfo != null && sendGoldResponse != null) {
            walletInfo.goldNum = sendGoldResponse.goldNum;
            CoreEventBus.getCoreInstance(IPayCore.class).setCurrentWalletInfo(walletInfo);
        }

        // The sent amount fills the placeholder of gold_bag_send_success_text, formatted through
        // the action's activity.
        IMMessage msg = MessageBuilder.createTextMessage(parentListener.parentHolder.goldBagAction.getImAccount(), SessionTypeEnum.P2P, parentListener.parentHolder.goldBagAction.getActivity().getString(R.string.gold_bag_send_success_text, amount));
        parentListener.parentHolder.goldBagAction.sendMessage(msg);
    }

    @Override
    public void onFail(int ret, String strMsg) {
        ToastUtils.showToast(strMsg);
    }
}
