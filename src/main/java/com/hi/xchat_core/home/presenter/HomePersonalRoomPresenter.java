/*
 * Backs the personal-room screen: pages personal rooms, leaves the current room before the user
 * enters their own, and opens the user's room with a title built from the nickname. Every outcome
 * reaches the view only while it is attached. Room list failures pass code and message to the
 * view, while the other two requests route their errors through showFaileInfo.
 */
package com.hi.xchat_core.home.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.view.IHomePersonalRoomView;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

/**
 * 个人厅房间列表与进入自己的房间
 */
public class HomePersonalRoomPresenter extends BaseMvpPresenter<IHomePersonalRoomView> {
    /**
     * One model instance per presenter, shared by the exit and open requests.
     */
    private final AvRoomModel avRoomModel = new AvRoomModel();

    public void requestRooms(int page, int pageSize) {
        mDisposables.add(ApiManage.getPersonRooms(page, pageSize, new ResultCallback<List<HomeRoom>>() {
            @Override
            public void onSuccess(List<HomeRoom> data) {
                if (getMvpView() != null) {
                    // page is passed back with the data so the view knows which page the list
                    // belongs to.
                    getMvpView().requestRoomsSuccess(data, page);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomsFaile(code, msg);
                }
            }
        }));
    }

    /**
     * 退出当前房间后进入自己的房间
     */
    public void requestExitRoom() {
        avRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    // The current uid is read when the exit succeeds and handed to the view as the
                    // room to enter.
                    getMvpView().inMyselfRoomSuccess(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showFaileInfo(msg);
            }
        });
    }

    /**
     * 开自己的房间，房间名默认为"昵称的房间"
     */
    public void requestOpenRoom() {
        UserInfo userInfo = UserUtils.getUserInfo();
        // With no cached user the title is null; otherwise a nick such as "Ann" gives "Ann的房间".
        String title = userInfo == null ? null : userInfo.getNick() + "的房间";
        // The subscription is kept in mDisposables; stream errors and unsuccessful results both
        // reach the view only as a message.
        mDisposables.add(avRoomModel.openRoom(title).subscribe(result -> {
            if (getMvpView() == null) {
                return;
            }
            // A completed call can still carry a failed result, so isSuccess is checked before the
            // data is read.
            if (result.isSuccess()) {
                getMvpView().requestOpenRoomSuccess(result.getData());
            } else {
                getMvpView().showFaileInfo(result.getMessage());
            }
        }, throwable -> showFaileInfo(throwable.getMessage())));
    }

    private void showFaileInfo(String msg) {
        if (getMvpView() != null) {
            getMvpView().showFaileInfo(msg);
        }
    }
}
