/*
 * Backs the main screen with separate one-shot tasks: leaving and entering rooms, caching the hall
 * config, reading youth-mode, newcomer and popup data, registering a push token, and a refresh
 * call for the current room. Results that matter to the screen reach IMainView only while it is
 * attached. Several calls ignore failures entirely, so the view gets no signal for them. The
 * current room comes from AvRoomDataManager, and the hall config is cached in HallChatRoomManage.
 */
package com.hi.xchat_core.home.presenter;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.hi.xchat_core.hall.bean.ChatHallConfig;
import com.hi.xchat_core.home.bean.NewComerBean;
import com.hi.xchat_core.home.bean.PopupInfo;
import com.hi.xchat_core.home.view.IMainView;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_core.utils.net.RxHelper;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * 主页：进出房间、弹窗、大厅配置、青少年模式、新人状态、推送 token
 */
public class MainPresenter extends BaseMvpPresenter<IMainView> {
    private final AvRoomModel avRoomModel = new AvRoomModel();
    /**
     * Client built from the nested Api interface and used only for the popup request.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * Exit failures are ignored, so the view hears back only when the exit succeeds.
     */
    public void exitRoom() {
        avRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().exitRoom();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 被踢下线时退出所在房间
     */
    public void quitUserRoom() {
        // Delegates to exitRoom, so it has the same silent failure path.
        exitRoom();
    }

    /**
     * 取房间信息后进房，pkVoiceId 随房间信息交给页面
     */
    public void intoRoomRequest(long roomUid, long pkVoiceId) {
        // pkVoiceId is not sent; the callback holds it and returns it to the view with the room.
        mDisposables.add(ApiManage.requestRoomInfo(roomUid, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().inRoomInfoSuccess(data, pkVoiceId);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoFaile(code, msg);
                }
            }
        }));
    }

    /**
     * 快速进房：在别的房间时先退出
     */
    public void checkFastRoomInto(RoomInfo roomInfo, long uid) {
        // Exits first only when the manager reports a first entry or a change of room, so entering
        // the same room again skips the exit.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid())) {
            exitRoom();
        }
        if (getMvpView() != null) {
            // The view is notified right after the exit is started, without waiting for its
            // callback, and uid goes in the slot that intoRoomRequest uses for pkVoiceId.
            getMvpView().inRoomInfoSuccess(roomInfo, uid);
        }
    }

    /**
     * 记下安装渠道
     */
    public void saveChannelData() {
        // Stores the install channel under the key "channel".
        SharedPreferenceUtils.put("channel", AppVersionUtil.getChannel());
    }

    /**
     * 大厅配置，refresh 为 false 时已有配置则不再请求
     */
    public void getChatHallConfig(boolean refresh) {
        // Cache check: with refresh false and a stored config the request is skipped; refresh true
        // always fetches.
        if (!refresh && HallChatRoomManage.getInstance().getHallConfig() != null) {
            return;
        }
        ApiManage.getChatHallConfig(new ResultCallback<ChatHallConfig>() {
            @Override
            public void onSuccess(ChatHallConfig data) {
                // A null body leaves the cached config unchanged; the config and its room id are
                // stored together so they stay in step.
                if (data != null) {
                    HallChatRoomManage.getInstance().setHallConfig(data);
                    HallChatRoomManage.getInstance().setHallRoomId(data.roomId);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void requestYouthModelConfig() {
        // The result goes to the view and failures are ignored.
        ApiManage.getYouthModelConfig(new ResultCallback<YouthModelBean>() {
            @Override
            public void onSuccess(YouthModelBean data) {
                if (getMvpView() != null) {
                    getMvpView().requestYouthModelConfigSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void getNewComerStatus() {
        mDisposables.add(ApiManage.getNewComerStatus(new ResultCallback<NewComerBean>() {
            @Override
            public void onSuccess(NewComerBean data) {
                if (getMvpView() != null) {
                    getMvpView().requestNewComerSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }));
    }

    public void addUmengPushToken(String token) {
        // Empty or null tokens are not sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // true is the flag sent with the token; both outcomes are ignored.
        mDisposables.add(ApiManage.umengDeviceToken(token, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }));
    }

    public void getPopupInfo() {
        // RxHelper applies the schedulers and unwraps the bean; errors are only printed, so the
        // view gets nothing on failure.
        mDisposables.add(api.getPopupInfo().compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData())
                .subscribe(popupInfo -> {
                    if (getMvpView() != null) {
                        getMvpView().getPopupInfoSuccess(popupInfo);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 刷新当前房间的 sb
     */
    public void refreshSb() {
        // With no current room there is nothing to refresh; otherwise the room uid is read from
        // the same manager.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        mDisposables.add(ApiManage.refreshSb(AvRoomDataManager.get().getCurrentRoomUId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }));
    }

    /**
     * A single endpoint, GET home/popup, returning the wrapped popup info.
     */
    interface Api {
        @GET("home/popup")
        Single<ServiceResult<PopupInfo>> getPopupInfo();
    }
}
