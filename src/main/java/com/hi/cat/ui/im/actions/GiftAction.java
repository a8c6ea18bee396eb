/*
 * Chat-panel action that opens a ChatGiftDialog for the peer and, when the dialog asks to send a
 * gift, sends it through GiftModel. On success it builds a GiftAttachment describing sender,
 * target and gift, sends it as a custom P2P message into the session, and reports either a
 * knapsack send or a gold amount to SendGiftObservable. A NeedRechargeException instead raises one
 * confirm dialog offering to open ChargeActivity.
 */
package com.hi.cat.ui.im.actions;

import android.text.TextUtils;

import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.widget.ChatGiftDialog;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.exception.NeedRechargeException;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.gift.GiftReceiveInfo;
import com.hi.xchat_core.gift.observer.SendGiftObservable;
import com.hi.xchat_core.im.custom.bean.GiftAttachment;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.rapworld.R;

public class GiftAction extends BaseAction implements ChatGiftDialog.ChatGiftListener {

    /**
     * Created lazily on click and cleared by the dismiss listener, so each opening after a dismiss
     * builds a fresh dialog.
     */
    private transient ChatGiftDialog giftDialog;
    /**
     * Keeps repeated recharge errors to one prompt at a time; cleared by either button and on
     * every click of the action.
     */
    private boolean isShowingChargeDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    private void onNeedCharge() {
        if (isShowingChargeDialog) {
            return;
        }
        isShowingChargeDialog = true;

        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("余额不足，是否充值", (v, dialog) -> {
            // Matched against the same two R classes ConfirmDialogFragment uses when finding these
            // buttons.
            if (v.getId() == com.hi.papa.utils.R.id.btn_cancel) {
                dialog.dismiss();
            } else if (v.getId() == R.id.btn_ok) {
                ChargeActivity.start(getActivity());
                dialog.dismiss();
            }
            isShowingChargeDialog = false;
        });

        dialogFragment.show(getActivity().getFragmentManager(), "charge");
    }

    @Override
    public void onClick() {
        isShowingChargeDialog = false;
        if (null == giftDialog) {
            giftDialog = new ChatGiftDialog(getActivity(), getImAccount(), getAccount());
            giftDialog.setGiftListener(this);
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        }

        // Stops a second show call when the action is clicked while the dialog is already open.
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    @Override
    public void onRechargeBtnClick() {
        ChargeActivity.start(getActivity());
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo info, String targetImUid, long targetUid, int giftNum, String senderTheme, boolean fromKnapsack) {
        if (null == info) {
            return;
        }

        // Only a NeedRechargeException gets a reaction here; other errors pass through doOnError
        // untouched.
        GiftModel.get().sendPersonalGift(info.getGiftId(), targetUid, giftNum, senderTheme, fromKnapsack, false)
                .doOnError(throwable -> {
                    if (throwable instanceof NeedRechargeException) {
                        onNeedCharge();
                    }
                })
                .subscribe(serviceResult -> {
                    long myid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

                    String imId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentImUid();

                    UserInfo current = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(myid);
                    // Without a cached UserInfo for the sender, no message is sent and no observer
                    // is told, even though the server call succeeded.
                    if (current == null) {
                        return;
                    }

                    GiftAttachment giftAttachment = new GiftAttachment(3, 31);
                    giftAttachment.setUid(String.valueOf(myid));
                    GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
                    giftReceiveInfo.setNick(current.getNick());
                    giftReceiveInfo.setUid(myid);
                    giftReceiveInfo.setImUid(imId);
                    giftReceiveInfo.setTargetUid(targetUid);
                    giftReceiveInfo.setTargetImUid(targetImUid);
                    giftReceiveInfo.setAvatar(current.getAvatar());
                    giftReceiveInfo.setGiftId(info.getGiftId());
                    giftReceiveInfo.setGiftNum(giftNum);
                    giftReceiveInfo.setGiftInfo(serviceResult.getData().getGiftInfo());
                    giftAttachment.setGiftReceiveInfo(giftReceiveInfo);

                    // Prefers the locally known GiftInfo for this id, falling back to the one from
                    // the server response when none is found or its gift URL is empty.
                    GiftInfo resolvedGiftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                    if (null == resolvedGiftInfo || TextUtils.isEmpty(resolvedGiftInfo.getGiftUrl())) {
                        resolvedGiftInfo = giftReceiveInfo.getGiftInfo();
                    }
                    giftReceiveInfo.setGiftInfo(resolvedGiftInfo);

                    CustomMessageConfig config = new CustomMessageConfig();
                    // Push notifications are turned off for this gift message.
                    config.enablePush = false;

                    IMMessage msg = MessageBuilder.createCustomMessage(getImAccount(), SessionTypeEnum.P2P, "", giftAttachment, config);
                    sendMessage(msg);

                    // Knapsack gifts report no gold amount.
                    if (fromKnapsack) {
                        SendGiftObservable.getInstance().sendKnapsackSuccess();
                    } else {
                        // A 10-gold gift sent 3 times gives 30; with a response senderCoin of 5,
                        // increaseRich is 25, and with null data it stays 30.
                        double gold = resolvedGiftInfo.getGoldPrice() * giftNum;
                        double increaseRich = serviceResult.getData() != null ? gold - serviceResult.getData().senderCoin : gold;
                        SendGiftObservable.getInstance().sendGoldSuccess(increaseRich);
                    }
                });
    }
}
