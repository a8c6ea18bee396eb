/*
 * Joins, leaves and refreshes a room for a view, and reports the results back to that view.
 * Joining takes two steps. First a server request for entry. Only if that succeeds does the IM
 * chat room entry run, and its result goes through mic info handling before the RTC engine starts
 * and the view hears of success. Room state lives in the shared AvRoomDataManager singleton. Its
 * current room field is set when the server step succeeds and is read by exit and member lookups.
 * IM step failures are mapped by message text to view callbacks and also emit a room event with
 * code 20.
 */
package com.hi.xchat_core.room.presenter;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_core.room.view.IBaseRoomView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Generic over the view type so subclasses can reuse this room flow with any view extending
 * IBaseRoomView. Every view call here is guarded by a null check on getMvpView().
 */
public class BaseRoomPresenter<V extends IBaseRoomView> extends BaseMvpPresenter<V> {

    private final AvRoomModel mAvRoomModel;

    /**
     * Passed to enterRoomFail for the 403, 404/13002 and -1101 cases. Other cases use -1, 408 or
     * 1000.
     */
    public static final int ENTER_ROOM_FAILED = -1102;
    /**
     * Matched against the throwable's message text, so the failure must carry exactly "-1101" as
     * its message to hit this case.
     */
    private static final String GET_ROOM_FROM_IMNET_ERROR = "-1101";

    public BaseRoomPresenter() {
        mAvRoomModel = new AvRoomModel();
    }

    /**
     * 进入房间失败时按错误码通知界面
     */
    private void dealEnterRoomError(Throwable throwable) {
        throwable.printStackTrace();
        // String.valueOf turns a null message into "null", which falls to the default case instead
        // of throwing inside the switch.
        switch (String.valueOf(throwable.getMessage())) {
            case "403":// 403 无权限
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "无权限");
                }
                break;
            case "404":// 404 聊天室不存在
            case "13002":// 聊天室不存在
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "聊天室不存在");
                }
                break;
            case "408":// 请求超时
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(408, "云信进入房间超时");
                }
                break;
            case "414":// 414 参数错误
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(-1, "参数错误");
                }
                break;
            case "13001":// 13001 IM主连接状态异常
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(-1, "IM主连接状态异常");
                }
                break;
            case "13003":// 13003 被封禁
                if (getMvpView() != null) {
                    getMvpView().showBlackEnterRoomView();
                }
                break;
            case "1000":// 1000 操作失败
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(1000, "操作异常");
                }
                break;
            // Unlike the other cases, this one also starts leaving the room before the view is
            // told of the failure.
            case GET_ROOM_FROM_IMNET_ERROR://云信消息异常，退出房间
                Logger.t("AvRoomPresenter").w("GET_ROOM_FROM_IMNET_ERROR 云信消息错误异常，退出房间");
                exitRoom();
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "云信进入聊天室后,返回的聊天室信息异常");
                }
                break;
            default:
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(-1, "云信进入房间异常");
                }
                break;
        }
        // Emitted after every branch, the ban case included, so listeners see event 20 on any IM
        // entry failure.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(20));
    }

    /**
     * 进入房间
     */
    private void enterRoom(RoomInfo roomInfo, String password, long type) {
        // The mic queue map is cleared first, even if the requests below fail.
        AvRoomDataManager.get().mMicQueueMemberMap.clear();

        // 如果在房间的情况下，则直接退出房间，再进入房间
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            Logger.e("AvRoomPresenter-----enterRoom---");
            // exitRoom only starts an asynchronous exit, so the new request below can be sent
            // before the old room has finished leaving; the exit reports the room it left.
            exitRoom();
        }

        final long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The server request comes first. Its failure code and text go straight to the view, with
        // no dealEnterRoomError mapping and no room event.
        mDisposables.add(ApiManage.requestUserRoomIn(currentUid, roomInfo.getUid(), password, type, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                // The notice is added only when the passed-in room has a non-empty homeowner.
                final String HomeOwnerUid = roomInfo.homeowner;
                if (!TextUtils.isEmpty(HomeOwnerUid)) {
                    IMNetEaseManager.get().addRoomNoticeMessage(HomeOwnerUid);  // 添加房间相关公告通知
                }

                // Set before the IM entry is attempted, so exitRoom and getNormalChatMember
                // already see this room while entry is still running.
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                // IM entry with 0 as its second argument. flatMap hands the result to
                // MicApiInfoManager, and observeOn puts the subscriber on the main thread for the
                // view calls.
                mDisposables.add(mAvRoomModel.enterRoom(roomInfo.getRoomId(), 0)
                        .flatMap(MicApiInfoManager.getInstance()::dealApiMicInfoByPk)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sparseArray -> {
                            // RTC starts only after the mic info step succeeds. It uses the uid
                            // read at that moment, not the one read before the server request.
                            final long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
                            RtcEngineManager.get().startRtcEngine(currentUid);

                            if (getMvpView() != null) {
                                getMvpView().enterRoomSuccess();
                            }

                        }, throwable -> dealEnterRoomError(throwable)));
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(code, error);
                }
            }
        }));
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        Logger.e("AvRoomPresenter---exitRoom-");
        RoomInfo exitedRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        mAvRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (getMvpView() != null) {
                    // The view gets the room that was left, not one joined while the exit ran.
                    getMvpView().exitRoom(exitedRoom);
                }
            }

            // A failed exit is silent and the view gets no callback.
            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    /**
     * 获取房间全部成员
     */
    public void getNormalChatMember() {
        // Returns without any request when no room is current. Members are not returned here; the
        // model is asked with the room id as a string.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        final long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        //获取普通用户
        mAvRoomModel.getNormalChatMember(String.valueOf(currentRoomInfo.getRoomId()), currentUid);
    }

    /**
     * 从服务器获取最新的房间信息
     *
     * @param roomUid 房主Uid
     */
    public void requestRoomInfoFromService(long roomUid) {
        // A uid of zero or below fails locally with no network request.
        if (roomUid <= 0) {
            if (getMvpView() != null)
                getMvpView().requestRoomInfoFailView("获取房间信息失败");
            return;
        }

        mDisposables.add(ApiManage.requestRoomInfo(roomUid, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo roomInfo) {
                // A null room or a room id of 0 counts as failure. For example, a response with
                // roomId 0 reaches the failure view, not the success view.
                if (roomInfo != null && roomInfo.getRoomId() != 0) {
                    // updateAgoraInfo runs on the room before the view receives it.
                    roomInfo.updateAgoraInfo();
                    if (getMvpView() != null)
                        getMvpView().requestRoomInfoSuccessView(roomInfo);
                } else {
                    if (getMvpView() != null)
                        getMvpView().requestRoomInfoFailView("进入房间失败");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null)
                    getMvpView().requestRoomInfoFailView(error);
            }
        }));
    }

    /**
     * Public entry for joining; it only delegates to the private enterRoom.
     */
    public void userRoomIn(RoomInfo roomInfo, String password, long type) {
        enterRoom(roomInfo, password, type);
    }


}
