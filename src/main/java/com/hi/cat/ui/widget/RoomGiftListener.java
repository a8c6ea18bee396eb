/*
 * Callbacks for room gift actions: choosing a gift for one user, tapping recharge, and sending a
 * gift to one user or to several mic members.
 */
package com.hi.cat.ui.widget;

import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;

import java.util.List;

public interface RoomGiftListener {
    void onGiftSelected(GiftInfo giftInfo, long targetUid, int giftNum, String tag, int activityType, int position);

    void onRechargeBtnClick();

    void onGiftSent(long uid, int giftId, int giftNum);

    void onGiftSentToMics(GiftInfo giftInfo, List<MicMemberInfo> targetInfos, int giftNum, String tag, int activityType);
}
