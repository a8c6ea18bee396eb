/*
 * View callbacks for a room consumption list request: RoomConsumeInfo items on success, an error
 * string on failure.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public interface ILightChatConsumeView extends MvpView {

    /**
     * 请求房间消费列表
     * */
    void onGetRoomConsumeListSuccess(List<RoomConsumeInfo> data);
    void onGetRoomConsumeListFail(String err);
}
