/*
 * Turns gift dialog actions into GiftModel send requests for the current room. Both single-target
 * sends and batch sends to mic users branch on giveGiftOptionType: 0 and 2 send an ordinary gift,
 * 1 sends a backpack gift, and other values send nothing. In a PKRoomFragment, single sends use
 * the PK endpoint with the selected team; otherwise they use the plain room endpoint. Most
 * requests add their subscription to the fragment's disposables. The recharge button opens the
 * charge screen after a fast-click check.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.utils.AppContextHolder;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;

import java.util.List;

 class RoomGiftListener implements com.hi.cat.ui.widget.RoomGiftListener {
     /**
      * Raw BaseRoomFragment; its disposables and roomInfo fields are reached directly.
      */
     final BaseRoomFragment roomFragment;

     RoomGiftListener(BaseRoomFragment fragment){
         this.roomFragment = fragment;
     }

    @Override
    public void onGiftSelected(GiftInfo giftInfo, long targetUid, int count, String desc, int giveGiftOptionType, int selectedTeam) {
        // The manager's current room gates the send: a null room or a null gift sends nothing.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || giftInfo == null) {
            return;
        }
        switch (giveGiftOptionType) {
            // The PK path takes the room uid from the fragment's roomInfo, and the plain path from
            // the manager's current room. The boolean after desc is false here and true in the
            // backpack case; that flag and the success handler are the only differences between
            // the two cases.
            case 0:
            case 2:
                // 普通礼物
                if (roomFragment instanceof PKRoomFragment) {
                    // PK礼物
                    roomFragment.disposables.add(GiftModel.get().sendRoomGiftByPk(giftInfo.getGiftId(),
                            targetUid,
                            roomFragment.roomInfo.getUid(),
                            count,
                            giftInfo.getGoldPrice(),
                            desc,
                            false,
                            selectedTeam,
                            false)
                            .subscribe(serviceResult -> {

                            }));
                } else {
                    roomFragment.disposables.add(GiftModel.get().sendRoomGift(giftInfo.getGiftId(),
                            targetUid,
                            roomInfo.getUid(),
                            count,
                            giftInfo.getGoldPrice(),
                            desc,
                            false,
                            false)
                            .subscribe(serviceResult -> {

                            }));
                }
                break;
            // Same two calls as above, with the backpack flag true and a bare subscribe().
            case 1:
                // 背包礼物
                if (roomFragment instanceof PKRoomFragment) {
                    // PK礼物
                    roomFragment.disposables.add(GiftModel.get().sendRoomGiftByPk(giftInfo.getGiftId(),
                            targetUid,
                            roomFragment.roomInfo.getUid(),
                            count,
                            giftInfo.getGoldPrice(),
                            desc,
                            true,
                            selectedTeam,
                            false)
                            .subscribe());
                } else {
                    roomFragment.disposables.add(GiftModel.get().sendRoomGift(giftInfo.getGiftId(),
                            targetUid,
                            roomInfo.getUid(),
                            count,
                            giftInfo.getGoldPrice(),
                            desc,
                            true,
                            false)
                            .subscribe());
                }
                break;
        }

    }

    @Override
    public void onRechargeBtnClick() {
        // The charge screen opens only when AppContextHolder.isNotFastClick() returns true.
        if (AppContextHolder.isNotFastClick()) {
            ChargeActivity.start(roomFragment.getContext());
        }
    }

    @Override
    public void onGiftSent(long targetUid, int count, int selectedTeam) {
        // Sends gift id 0, count 1, price 0 and an empty description to targetUid, whatever the
        // count argument is. Both trailing flags are true, and these subscriptions are not added
        // to disposables.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (roomFragment instanceof PKRoomFragment) {
            // PK礼物
            GiftModel.get().sendRoomGiftByPk(0,
                    targetUid,
                    roomFragment.roomInfo.getUid(),
                    1,
                    0,
                    "",
                    true,
                    selectedTeam,
                    true)
                    .subscribe();

        } else {
            GiftModel.get().sendRoomGift(0,
                    targetUid,
                    roomInfo.getUid(),
                    1,
                    0,
                    "",
                    true,
                    true)
                    .subscribe();
        }
    }

    @Override
    public void onGiftSentToMics(GiftInfo giftInfo,
                                 List<MicMemberInfo> micMemverInfos,
                                 int count,
                                 String desc,
                                 int giveGiftOptionType
    ) {
        // Nothing is sent without a current room or with a null or empty mic list.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (null == micMemverInfos || micMemverInfos.size() < 1) return;
        // Builds a comma-separated uid list: uids 11, 22 and 33 give "11,22,33". Dropping the last
        // character cannot fail, because the list holds at least one entry.
        StringBuilder uidsString = new StringBuilder();
        for (int i = 0; i < micMemverInfos.size(); i++) {
            uidsString.append(micMemverInfos.get((i)).getUid());
            uidsString.append(",");
        }
        uidsString.deleteCharAt(uidsString.length() - 1);// 去掉最后一个逗号
        // Ordinary multi-gifts send the gold price and recipient count, and backpack multi-gifts
        // send no price. This path has no PK branch.
        switch (giveGiftOptionType) {
            case 0:
            case 2:
                // 普通礼物
                roomFragment.disposables.add(GiftModel.get().sendRoomMultiCommonGift(giftInfo.getGiftId(),
                        uidsString.toString(),
                        roomInfo.getUid(),
                        count,
                        giftInfo.getGoldPrice(),
                        desc,
                        micMemverInfos.size())
                        .subscribe(serviceResult -> {

                        }));
                break;
            case 1:
                // 背包礼物
                roomFragment.disposables.add(GiftModel.get().sendRoomMultiKnapGift(giftInfo.getGiftId(),
                        uidsString.toString(),
                        roomInfo.getUid(),
                        count,
                        desc,
                        micMemverInfos.size())
                        .subscribe());
                break;
        }
    }

}
