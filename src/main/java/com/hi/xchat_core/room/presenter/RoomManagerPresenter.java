/*
 * Bridges room-manager screens to ApiManage: each public method starts one asynchronous request
 * and forwards the result to the attached IRoomManagerView through a ResultCallback. Every
 * callback first checks getMvpView(), so a response that arrives after the view has detached is
 * dropped.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.view.IRoomManagerView;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

public class RoomManagerPresenter extends BaseMvpPresenter<IRoomManagerView> {



    /**
     * Sends removeRoomManager for the given room, account and uid. On success the view gets back
     * the same account string, not the server message, so it can find the affected entry in its
     * own list.
     */
    public void markManagerList(long roomId, String account, long uid) {
        ApiManage.removeRoomManager(roomId, account, uid, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().markManagerListFail(code, msg);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getMvpView() != null) {
                    getMvpView().markManagerListSuccess(account);
                }
            }
        });
    }

    /**
     * 获取房间管理员列表
     *
     * @param roomId room id
     */
    public void queryManagerList(long roomId) {
        ApiManage.getRoomManagerList(roomId, new ResultCallback<List<UserInfo>>() {
            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().queryManagerListFail(code, msg);
                }
            }

            @Override
            public void onSuccess(List<UserInfo> data) {
                if (getMvpView() != null) {
                    getMvpView().queryManagerListSuccess(data);
                }
            }
        });
    }



}
