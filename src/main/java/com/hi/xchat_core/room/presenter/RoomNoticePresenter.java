/*
 * Submits a new room notice through ApiManage.updateRoomNotice and reports success or failure to
 * the attached IRoomNoticeView.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.view.IRoomNoticeView;

public class RoomNoticePresenter extends BaseMvpPresenter<IRoomNoticeView> {

    /**
     * Room id and owner uid are both read from roomInfo, so a null roomInfo sends no request and
     * goes straight to the failure path with an empty message.
     */
    public void settingRoomNotice(RoomInfo roomInfo, String notice) {
        if (roomInfo != null) {
            ApiManage.updateRoomNotice(roomInfo.getRoomId(), roomInfo.getUid(), notice, new ResultCallback<Object>() {
                @Override
                public void onFail(int code, String msg) {
                    // These callbacks check for a detached view, so a late response after
                    // detach is dropped instead of reaching a null getMvpView().
                    if (RoomNoticePresenter.this.getMvpView() == null) return;
                    RoomNoticePresenter.this.getMvpView().settingNoticeFaile(msg);
                }

                @Override
                public void onSuccess(Object data) {
                    if (RoomNoticePresenter.this.getMvpView() == null) return;
                    // The success text is a fixed local string, and the response body is ignored.
                    RoomNoticePresenter.this.getMvpView().settingNoticeSuccess("修改成功");

                }
            });
        } else
            getMvpView().settingNoticeFaile("");
    }

}
