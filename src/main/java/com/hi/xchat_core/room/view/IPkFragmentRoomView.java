/*
 * Adds PK ranking and PK configuration results to the base room fragment callbacks; both failures
 * carry an int code and a message.
 */
package com.hi.xchat_core.room.view;

import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;

public interface IPkFragmentRoomView extends IBaseRoomFragmentView {

    /**
     * Pk房获取PK排行榜
     * */
    void requestPkRoomTopInfoSuccess(FindPkRankingListBean data);
    void requestPkRoomTopInfoFaile(int code, String data);

    /**
     * Pk房获取配置
     * */
    void requestFindPkSwitchSuccess(FindPkSwitchBean data);
    void requestFindPkSwitchFaile(int code, String data);
}
