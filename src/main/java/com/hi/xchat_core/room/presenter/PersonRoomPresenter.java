/*
 * Drives a personal room's lifecycle for its view. requestRoomInfoFromService fetches and checks
 * the room. userRoomIn then signs the user into the business server first, and only after that
 * into the IM chat room, loads mic data and starts the RTC engine. Room state is shared through
 * the AvRoomDataManager singleton: its mCurrentRoomInfo must be set before the chat-room join, and
 * its mic map is cleared on each entry. Chat-room errors arrive as throwables whose message is a
 * code string, which dealEnterRoomError maps to view failures; exitRoom reports the room it left
 * back to the view.
 */
package com.hi.xchat_core.room.presenter;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.RequestCallback;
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
import com.hi.xchat_core.room.view.IPersonRoomView;
import com.hi.xchat_framework.coremanager.CoreManager;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class PersonRoomPresenter extends BaseMvpPresenter<IPersonRoomView> {
    private final AvRoomModel mAvRoomModel;
    /**
     * Code passed to the view for room-level entry failures: unknown chat room, no permission, or
     * bad room data from the IM join.
     */
    public static final int ENTER_ROOM_FAILED = -1102;
    /**
     * Matched as a string against the throwable message in dealEnterRoomError; it is the only case
     * there that also exits the room.
     */
    private static final String GET_ROOM_FROM_IMNET_ERROR = "-1101";
    /**
     * Holds the join-and-mic-info subscription so onDestroyPresenter can cancel it; each room
     * entry overwrites it.
     */
    private Disposable getMicUserInfoDisposable;

    public PersonRoomPresenter() {
        mAvRoomModel = new AvRoomModel();
    }


    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (getMicUserInfoDisposable != null) {
            getMicUserInfoDisposable.dispose();
            getMicUserInfoDisposable = null;
        }
    }

    /**
     * 根据房间号去服务器查询完整的房间信息
     */
    public void requestRoomInfoFromService(long uid) {
        // A uid of zero or less fails at once, with no network call.
        if (uid <= 0) {
            if (getMvpView() != null) {
                getMvpView().requestRoomInfoFailView("获取房间信息失败");
            }
            return;
        }

        ApiManage.requestRoomInfo(uid, new RequestCallback<RoomInfo>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoFailView(errorMsg);
                }
            }

            @Override
            public void onSuccess(RoomInfo roomInfo) {
                // A reply without a room, or with room id 0, counts as a failure, because the
                // later chat-room join is made by that id.
                if (null == roomInfo || roomInfo.getRoomId() == 0) {
                    if (getMvpView() != null) {
                        getMvpView().requestRoomInfoFailView("进入房间失败");
                    }
                    return;
                }
                // Called before the view callback, so the view only ever receives the updated
                // object.
                roomInfo.updateAgoraInfo();

                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoSuccessView(roomInfo);
                }
            }
        });
    }

    public void userRoomIn(RoomInfo roomInfo,String ticket, long defAvatar) {
        enterRoom(roomInfo,ticket, defAvatar);
    }

    /**
     * Order matters here. The mic map is cleared and any current room is exited before the
     * business-server join, and the chat-room join starts only inside that join's success
     * callback.
     */
    private void enterRoom(RoomInfo roomInfo,String ticket, long defAvatar) {
        //通过云信登陆房间
        AvRoomDataManager.get().mMicQueueMemberMap.clear();

        // exitRoom completes asynchronously, so the join below can start before the exit has
        // finished; the exit reports the room it left, not the one joined meanwhile.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            Logger.e("AvRoomPresenter-----enterRoom---");
            exitRoom();
        }

        //先登陆到业务服务器，成功后再登陆云信
        final long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();

        // Sends the caller's own uid and the room owner's uid together with the ticket and
        // defAvatar; a failure passes the server's errno and message to the view unchanged.
        ApiManage.requestUserRoomIn(currentUid, roomInfo.getUid(),ticket,defAvatar, new RequestCallback<RoomInfo>() {
            @Override
            public void onFail(int errno, String error) {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(errno,error);
                }
            }

            @Override
            public void onSuccess(RoomInfo response) {
                // The server's response is not read; the caller's roomInfo is what becomes current
                // and is joined. A non-empty homeowner adds a notice message before the join.
                String homeowner = roomInfo.homeowner;
                if (!TextUtils.isEmpty(homeowner))
                    IMNetEaseManager.get().addRoomNoticeMessage(homeowner);


                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;//设置当前房间后才登陆云信房间
                // Joins the chat room by the checked room id; the second argument is passed as 0.
                Observable<EnterChatRoomResultData> roomInfoResultDataSingle =
                        mAvRoomModel.enterRoom(roomInfo.getRoomId(), 0);
                // Mic info is loaded from the join result by flatMap, so a failure in either the
                // join or the mic lookup lands in dealEnterRoomError. Results are observed on the
                // main thread.
                getMicUserInfoDisposable =
                        roomInfoResultDataSingle.flatMap(MicApiInfoManager.getInstance()::dealApiMicInfoByPk)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sparseArray -> {
                            // The uid is read again here instead of reusing currentUid, so the RTC
                            // engine starts for whoever is signed in when the join completes.
                            final long currentUid1 = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                            RtcEngineManager.get().startRtcEngine(currentUid1);
                            if (getMvpView() != null) {
                                getMvpView().enterRoomSuccess();
                            }
                        }, e -> dealEnterRoomError(e));
            }
        });
    }

    /**
     * Example: message "13002" reports ENTER_ROOM_FAILED with the no-chat-room text, "13003" shows
     * the blacklist view instead of a failure, and any unlisted message falls to -1. After every
     * branch, a RoomEvent with event 20 is pushed to the chat-room event observable.
     */
    private void dealEnterRoomError(Throwable e) {
        e.printStackTrace();
        switch (e.getMessage()) {
            case "414":
                if (getMvpView() != null)
                    getMvpView().enterRoomFail(-1, "参数错误");
                break;
            case "404":
            case "13002":
                if (getMvpView() != null)
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "聊天室不存在");
                break;
            case "403":
                if (getMvpView() != null)
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "无权限");
                break;
            case "13003":
                if (getMvpView() != null) {
                    getMvpView().showBlackEnterRoomView();
                }
                break;
            case "13001":
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(-1, "IM主连接状态异常");
                }
                break;
            case GET_ROOM_FROM_IMNET_ERROR:
                Logger.t("AvRoomPresenter")
                        .w("GET_ROOM_FROM_IMNET_ERROR 云信消息错误异常，退出房间");
                exitRoom();
                if (getMvpView() != null)
                    getMvpView().enterRoomFail(ENTER_ROOM_FAILED, "云信进入聊天室后,返回的聊天室信息异常");
                break;
            case "408":
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(408, "云信进入房间超时");
                }
                break;
            case "1000":
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(1000, "操作异常");
                }
                break;
            default:
                if (getMvpView() != null)
                    getMvpView().enterRoomFail(-1, "云信进入房间异常");
                break;
        }
        IMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(20));
    }

    /**
     * 退出房间，成功后通知视图
     */
    public void exitRoom() {
        // mCurrentRoomInfo is captured before the asynchronous exit, so the view is told which
        // room was left even if a new join replaces the field. A failed exit is silent.
        Logger.e("AvRoomPresenter---exitRoom-");
        RoomInfo exitedRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        mAvRoomModel.exitRoom(new RequestCallback<String>() {
            @Override
            public void onSuccess(String t) {
                if (getMvpView() != null) {
                    getMvpView().exitRoom(exitedRoom);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    public void getNormalChatMember() {
        // Does nothing when no room is current; otherwise the room id is sent as a string together
        // with the current uid.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        final long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        mAvRoomModel.getNormalChatMember(String.valueOf(roomInfo.getRoomId()), currentUid);
    }
}
