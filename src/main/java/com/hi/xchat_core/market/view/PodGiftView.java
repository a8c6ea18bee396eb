/*
 * Hands the view a list of PodGift records, or a failure signal with no code or message.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.PodGift;

import java.util.List;

public interface PodGiftView extends MvpView {
    /**
     * 获取播客我今日获取的礼物如列表成功
     */
    void requestGiftListSuccess(List<PodGift> giftList);

    void requestGiftListFail();
}
