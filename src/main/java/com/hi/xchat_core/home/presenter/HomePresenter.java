/*
 * Drives the home page: loads the page data, follows a recommended user, requests a fast room by
 * tag, and leaves the current room before the user enters their own. Each request sends success to
 * its own view method and every failure to showErrorMessage. All callbacks do nothing once the
 * view has detached.
 */
package com.hi.xchat_core.home.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.bean.RoomIndex;
import com.hi.xchat_core.home.view.IHomeView;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * 首页
 */
public class HomePresenter extends BaseMvpPresenter<IHomeView> {
    /**
     * Used here only by requestExitRoom.
     */
    private final AvRoomModel avRoomModel = new AvRoomModel();

    public void getData() {
        mDisposables.add(ApiManage.getHomePage(new ResultCallback<RoomIndex>() {
            @Override
            public void onSuccess(RoomIndex data) {
                if (getMvpView() != null) {
                    getMvpView().getDataSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showError(msg);
            }
        }));
    }

    /**
     * 关注推荐用户，position 为其在列表中的位置
     */
    public void updateFollowStatus(long uid, int position) {
        // The current user's uid comes from the auth core and is sent as a string along with the
        // target uid.
        String myUid = String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        // "1" is the action code sent to the follow endpoint; position is not sent and only comes
        // back to the view with the success.
        mDisposables.add(ApiManage.updateFollowStatus(myUid, String.valueOf(uid), "1", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().followSuccess(position);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showError(msg);
            }
        }));
    }

    /**
     * 按标签快速进房
     */
    public void fastInToRoom(long tagId) {
        // tagId is the only input, and the returned RoomInfo goes straight to the view.
        mDisposables.add(ApiManage.requestFastUserRoomIn(tagId, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().fastRoomSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showError(msg);
            }
        }));
    }

    /**
     * 退出当前房间后进入自己的房间
     */
    public void requestExitRoom() {
        // The view is told to enter its own room only after the exit succeeds; on failure it gets
        // the message instead.
        avRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().inMyselfRoomSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showError(msg);
            }
        });
    }

    /**
     * Shared failure path: the error code is dropped and only the message is shown.
     */
    private void showError(String msg) {
        if (getMvpView() != null) {
            getMvpView().showErrorMessage(msg);
        }
    }
}
