/*
 * Callbacks for room gift rankings, a summary and a single ranking, both delivered as
 * RoomContributeDataInfo, each with a failure carrying an int code and a message.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.RoomContributeDataInfo;

public interface IRoomContributeListView extends MvpView {
    /**
     * 请求房间总的礼物榜单成功
     */
    void getRankingSummarySuccess(RoomContributeDataInfo info);

    /**
     * 请求房间总的礼物榜单失败
     */
    void getRankingSummaryFail(int code, String error);

    /**
     * 请求单个榜单成功
     */
    void getSingleRankingSuccess(RoomContributeDataInfo info);

    /**
     * 请求单个榜单失败
     */
    void getSingleRakingFail(int code, String error);

}
