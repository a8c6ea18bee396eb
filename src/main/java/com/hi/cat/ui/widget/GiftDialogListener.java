/*
 * Turns gift panel actions into GiftModel send calls for the room AvRoomDataManager holds at call
 * time, and opens ChargeActivity for recharge. Every send is skipped when no room is current. Each
 * returned observable is subscribed without handlers.
 */
package com.hi.cat.ui.widget;

import androidx.fragment.app.Fragment;

import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;

import java.util.List;

/**
 * 房间礼物面板的回调：在当前房间送礼，余额不足时去充值
 */
public class GiftDialogListener implements RoomGiftListener {

    private final Fragment fragment;

    public GiftDialogListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * mode 0、2 为普通礼物，1 为背包礼物；其它不发送
     */
    @Override
    public void onGiftSelected(GiftInfo giftInfo, long targetUid, int giftNum, String tag, int mode, int position) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || giftInfo == null || mode < 0 || mode > 2) {
            return;
        }
        // The receiving room is the current room's uid, and the gold price and tag are passed
        // through unchanged.
        GiftModel.get().sendRoomGift(giftInfo.getGiftId(), targetUid, roomInfo.getUid(), giftNum,
                giftInfo.getGoldPrice(), tag, mode == 1, false).subscribe();
    }

    @Override
    public void onRechargeBtnClick() {
        ChargeActivity.start(fragment.getContext());
    }

    @Override
    public void onGiftSent(long uid, int giftId, int giftNum) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Sends with gift id 0, count 1, price 0, an empty tag and both boolean flags true; only
        // the uid comes from the callback.
        GiftModel.get().sendRoomGift(0, uid, roomInfo.getUid(), 1, 0, "", true, true).subscribe();
    }

    /**
     * mode 0 为普通礼物，1 为背包礼物
     */
    @Override
    public void onGiftSentToMics(GiftInfo giftInfo, List<MicMemberInfo> targetInfos, int giftNum, String tag, int mode) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || giftInfo == null || targetInfos == null || targetInfos.isEmpty()) {
            return;
        }
        StringBuilder uids = new StringBuilder();
        for (MicMemberInfo info : targetInfos) {
            // Builds a comma-separated list with no leading comma, so mic users 101, 102 and 103
            // give "101,102,103".
            uids.append(uids.length() == 0 ? "" : ",").append(info.getUid());
        }
        // Any mode other than 0 or 1 sends nothing. Both calls also pass the target count, but
        // only the normal-gift call passes the gold price.
        if (mode == 0) {
            GiftModel.get().sendRoomMultiCommonGift(giftInfo.getGiftId(), uids.toString(), roomInfo.getUid(), giftNum,
                    giftInfo.getGoldPrice(), tag, targetInfos.size()).subscribe();
        } else if (mode == 1) {
            GiftModel.get().sendRoomMultiKnapGift(giftInfo.getGiftId(), uids.toString(), roomInfo.getUid(), giftNum,
                    tag, targetInfos.size()).subscribe();
        }
    }
}
