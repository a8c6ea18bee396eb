/*
 * View callbacks receiving AuctionListUserInfo lists for a weekly and a total ranking; this
 * interface offers no failure callback.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.auction.bean.AuctionListUserInfo;

import java.util.List;

public interface IAuctionListView extends MvpView {
    void onRequestWeekAuctionList(List<AuctionListUserInfo> datas);

    void onRequestTotalAuctionList(List<AuctionListUserInfo> datas);
}
