/*
 * Loads a room's mic seats from the server into AvRoomDataManager's shared mic queue map, and runs
 * a repeating poll that publishes the room's online count. dealApiMicInfo and dealApiMicInfoByPk
 * wrap getMics in a Single that runs on the io scheduler and delivers on the main thread; both
 * convert each seat through changeToOrginMicInfo before emitting the shared map. startPollingMic
 * starts an interval timer whose ticks call pollingMicInfo, which posts the online count on
 * EventBus; stopPollingMic cancels that timer. Polling state lives in this single instance, so
 * only one room is polled at a time.
 */
package com.hi.xchat_core.manager;

import android.util.SparseArray;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.PollingMicsResponse;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreManager;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MicApiInfoManager {
    private static MicApiInfoManager manager;

    /**
     * Polling period in seconds; startPollingMic resets it to 3 when it is below 2.
     */
    private int mHeartbeatTime = 3;

    /**
     * Interval timer driving the poll; null or disposed means no polling is running.
     */
    private Disposable mPollingMicDisposable;

    /**
     * Room being polled; 0 after stopPollingMic and before the first start.
     */
    private long mPollingRoomUid = 0;

    private MicApiInfoManager() {
    }

    /**
     * Skips the request while the previous one's disposable is still undisposed, so slow responses
     * do not stack up one request per tick.
     */
    private void pollingMicInfo(long roomUid) {
        if (roomUid > 0) {
            if (pollDisposable != null && !pollDisposable.isDisposed()) {
                Logger.e("轮询接口正在调用");
                return;
            }
            pollDisposable = ApiManage.pollingMics(roomUid, new ResultCallback<PollingMicsResponse>() {
                @Override
                public void onFail(int i, String s) {
                    Logger.e("麦位获取接口错误error=" + s + " code=" + i);
                }

                @Override
                public void onSuccess(PollingMicsResponse pollingMicsResponse) {
                    if (pollingMicsResponse != null) {
                        // Only the online count is used from the poll response; listeners pick it
                        // up by this event key.
                        EventBus.getDefault().post(new AppEventBusBean("tag_polling_mic_update_online_num_bus_key", pollingMicsResponse.onlineNum));
                    }
                }
            });
        }
    }

    /**
     * Handle of the last pollingMics request, checked by pollingMicInfo to avoid overlap.
     */
    private Disposable pollDisposable = null;

    /**
     * 麦位数据修改
     */
    final void changeToOrginMicInfo(List<GetMicsResponse> getMicsResponseList, long roomId) {
        // A null list leaves the shared map unchanged.
        if (getMicsResponseList == null) {
            return;
        }
        for (GetMicsResponse getMicsResponse : getMicsResponseList) {
            RoomMicInfo roomMicInfo = new RoomMicInfo();
            roomMicInfo.setPosition(getMicsResponse.position);
            roomMicInfo.setPosState(getMicsResponse.posState);
            roomMicInfo.setMicState(getMicsResponse.micState);

            MicUserInfoBean userInfoBean = null;
            if (getMicsResponse.user != null) {
                userInfoBean = new MicUserInfoBean();
                // The uid is turned into a string, so uid 42 becomes "42".
                userInfoBean.userId = "" + getMicsResponse.user.getUid();
                userInfoBean.nickName = getMicsResponse.user.getNick();
                userInfoBean.avatar = getMicsResponse.user.getAvatar();
                userInfoBean.gender = getMicsResponse.user.getGender();
                userInfoBean.headwear = getMicsResponse.user.ornamentsUrl;
                userInfoBean.carUrl = getMicsResponse.user.driverUrl;
            }

            RoomQueueInfo roomQueueInfo = new RoomQueueInfo(roomMicInfo);
            roomQueueInfo.userInfoBean = userInfoBean;

            // Entries are keyed by seat position and overwrite any earlier entry for that
            // position; positions missing from the list keep their old entry.
            AvRoomDataManager.get().mMicQueueMemberMap.put(getMicsResponse.position, roomQueueInfo);
        }
    }

    public static MicApiInfoManager getInstance() {
        if (manager == null) {
            synchronized (MicApiInfoManager.class) {
                if (manager == null) {
                    manager = new MicApiInfoManager();
                }
            }
        }
        return manager;
    }


    /**
     * 请求麦位
     */
    public Observable<SparseArray<RoomQueueInfo>> dealApiMicInfo(EnterChatRoomResultData result) {
        // A null enter result fails the stream at once without any request.
        if (result == null) {
            return Observable.error(new Throwable("-1101"));
        }

        long currentUid = CoreManager.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The room must be known with a positive owner uid; otherwise the same error is returned.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getUid() > 0) {
            long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
            Logger.e("roomUid=" + roomUid);
                    return Single.<SparseArray<RoomQueueInfo>>create(o -> {
                        ApiManage.getMics(roomUid, currentUid, new ResultCallback<List<GetMicsResponse>>() {
                            @Override
                            public void onFail(int code, String error) {
                                Logger.e("麦位获取接口错误error=" + error);
                                o.onError(new Exception("麦位获取接口错误：" + code));
                            }

                            @Override
                            public void onSuccess(List<GetMicsResponse> getMicsResponses) {
                                //获取麦上用户信息可能为空 要设置对应信息
                                if (getMicsResponses.size() > 0 && getMicsResponses.get(0).user == null) {
                                    // When the first seat comes back with no user, the room
                                    // owner's profile is fetched by roomUid and attached to that
                                    // first seat before conversion.
                                    List<String> strings = new ArrayList<>();
                                    strings.add("" + roomUid);
                                    ApiManage.getUsersInfo(strings, new ResultCallback<List<UserInfo>>() {
                                        @Override
                                        public void onFail(int code, String error) {
                                            o.onError(new Exception("批量获取用户信息接口报错：" + code));
                                        }

                                        @Override
                                        public void onSuccess(List<UserInfo> userInfos) {
                                            if (userInfos != null && userInfos.size() > 0) {
                                                // If the profile lookup returns nothing, the first
                                                // seat stays without a user but the map is still
                                                // built and emitted.
                                                getMicsResponses.get(0).user = userInfos.get(0);
                                            }
                                            changeToOrginMicInfo(getMicsResponses, roomId);
                                            // The emitted value is the shared map itself, so later
                                            // writes to it are seen by the subscriber.
                                            o.onSuccess(AvRoomDataManager.get().mMicQueueMemberMap);
                                        }
                                    });
                                } else {
                                    changeToOrginMicInfo(getMicsResponses, roomId);
                                    o.onSuccess(AvRoomDataManager.get().mMicQueueMemberMap);
                                }
                            }
                        });
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable();
        }else {
            return Observable.error(new Throwable("-1101"));
        }
    }

    /**
     * 请求麦位
     */
    public Observable<SparseArray<RoomQueueInfo>> dealApiMicInfoByPk(EnterChatRoomResultData result) {
        if (result == null) {
            return Observable.error(new Throwable("-1101"));
        }

        long currentUid = CoreManager.getCoreInstance(IAuthCore.class).getCurrentUid();
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getUid() > 0) {
            long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
            Logger.t("PK").w("roomUid=" + roomUid);
            // Same flow as dealApiMicInfo but without filling in a missing first-seat user, and
            // logging under the PK tag.
            return Single.<SparseArray<RoomQueueInfo>>create(o -> {
                ApiManage.getMics(roomUid, currentUid, new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onFail(int code, String error) {
                        Logger.t("PK").w("麦位获取接口错误error=" + error);
                        o.onError(new Exception("麦位获取接口错误：" + code));
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> getMicsResponses) {

                        changeToOrginMicInfo(getMicsResponses, roomId);
                        o.onSuccess(AvRoomDataManager.get().mMicQueueMemberMap);
                    }
                });
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable();
        }else {
            return Observable.error(new Throwable("-1101"));
        }
    }

    //设置轮询时间 默认是3秒
    public void setPollingTime(int time) {
        if (mHeartbeatTime > 3) {
            this.mHeartbeatTime = time;
        }
    }

    /**
     * 麦位信息轮询，用于更新在线人数
     */
    public void startPollingMic(long roomUid) {
        // Switching to another room stops the old timer first so the running check below does not
        // keep polling the wrong room.
        if (mPollingRoomUid != roomUid) {
            stopPollingMic();
        }
        // A live timer for the same room is kept, making repeated starts harmless.
        if (mPollingMicDisposable != null && !mPollingMicDisposable.isDisposed()) {
            Logger.e("麦位已经在轮询了");
            return;
        }
        if (mHeartbeatTime < 2) {
            mHeartbeatTime = 3;
        }

        mPollingRoomUid = roomUid;
        // First tick after 2 seconds, then every mHeartbeatTime seconds: with the default 3, polls
        // happen at 2, 5, 8 seconds and so on.
        mPollingMicDisposable = Observable.interval(2, mHeartbeatTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick)->pollingMicInfo(mPollingRoomUid),(error)->{
                    Logger.e("麦位轮询RX定时器发生异常");
                    // On a timer error the event is reported, then startPollingMic is called again
                    // for the same room so polling resumes.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("roomUid", mPollingRoomUid);
                    StatisticManager.getInstance().sendUmeng("mic_polling_task_error", map);
                    //如果发生异常
                    startPollingMic(mPollingRoomUid);
                    Logger.e("异常重新启动定时器");
                    StatisticManager.getInstance().sendUmeng("mic_polling_task_error_restart", map);
                });
    }

    public void stopPollingMic() {
        // The room uid is reset only when a timer existed; the in-flight pollingMics request is
        // not cancelled here.
        if (mPollingMicDisposable != null) {
            mPollingMicDisposable.dispose();
            mPollingMicDisposable = null;
            mPollingRoomUid = 0;
        }
    }
}
