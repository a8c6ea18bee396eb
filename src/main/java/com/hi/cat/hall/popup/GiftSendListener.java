/*
 * Links the chat gift dialog to the gift service for a hall popup. A recharge tap opens the charge
 * screen. A send tap posts a personal gift to the target. If that fails with
 * NeedRechargeException, it asks the owning HallMsgHeadDialog to offer a recharge prompt. On
 * success it publishes a knapsack or gold notice through SendGiftObservable and shows a toast.
 */
package com.hi.cat.hall.popup;

import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.widget.ChatGiftDialog;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.exception.NeedRechargeException;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.gift.GiftReceiveInfo;
import com.hi.xchat_core.gift.observer.SendGiftObservable;

import io.reactivex.functions.Consumer;

class GiftSendListener implements ChatGiftDialog.ChatGiftListener {
    /**
     * The owning popup supplies the context for the charge screen and the recharge prompt, which
     * may be shown after the popup itself has been dismissed.
     */
    final HallMsgHeadDialog dialog;
    GiftSendListener(HallMsgHeadDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onRechargeBtnClick() {
        ChargeActivity.start(this.dialog.context);
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, String nickname, long targetUid, int giftSendCount, String message, boolean isKnapsackGift) {
        // With no gift selected, no request is sent and no callback fires.
        if (giftInfo == null) {
            return;
        }
        GiftModel.get().sendPersonalGiftInHall(giftInfo.getGiftId(), targetUid, giftSendCount, message, isKnapsackGift, false)
                .doOnError((Consumer<Throwable>) throwable ->{
                    if (throwable instanceof NeedRechargeException) {
                        dialog.showRechargeDialog();
                    }
                }).subscribe((ServiceResult<GiftReceiveInfo> result) ->{

                    if (isKnapsackGift) {
                        SendGiftObservable.getInstance().sendKnapsackSuccess();
                    } else {
                        // The value sent as the gold total is the list price times the count,
                        // minus senderCoin when the result carries data. For example, price 10 and
                        // count 3 give 30, and a senderCoin of 5 lowers it to 25.
                        double coinPrice = giftInfo.getGoldPrice() * giftSendCount;
                        if (result.getData() != null) {
                            coinPrice -= result.getData().senderCoin;
                        }
                        SendGiftObservable.getInstance().sendGoldSuccess(coinPrice);
                    }
                    ToastUtils.show("赠送成功");
                });
    }
}
