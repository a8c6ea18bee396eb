/*
 * Callbacks for room settings: cover and room info updates, a fetched RoomInfo, all tag
 * configuration and charm info. Each request except the fetch has a string-error failure.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.TabInfo;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.List;

/**
 *
 * Description : Room setting view
 */
public interface IRoomSettingView extends MvpView {
    /**
     * 更新成功
     * */
    void updateRoomCoverSuccess(String cover);

    /**
     * 更新失败
     * */
    void updateRoomCoverFail(String error);

    /**
     * 更新房间信息成功
     * */
    void updateRoomInfoSuccess(RoomInfo data);
    /**
     * 更新房间信息失败
     * */
    void updateRoomInfoFail(String error);
    /**
     * 获取房间内容
     * */
    void reQuestRoomInfo(RoomInfo data);

    /**
     * 获取房间配置信息
     * */
    void onResultRequestTagAllSuccess(List<TabInfo> data);
    void onResultRequestTagAllFail(String message);

    /**
     * 房间信息的魅力
     * */
    void requestCharmInfoSuccess(CharmValueBean data);
    /**
     * Charm info here arrives as the same CharmValueBean that ICharmValueView uses.
     */
    void requestCharmInfoFailed(String err);
}
