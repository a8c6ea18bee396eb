/*
 * Static wrappers for seat (mic) calls in a room. Each one builds the service Observable for one
 * endpoint, runs subscription and disposal on the RxJava IO scheduler, delivers on the Android
 * main thread and returns the Disposable from canCancleExecute. The seat-changing calls upMic,
 * downMic and micLockAndForbid reply with the same List<GetMicsResponse> type that getMics
 * fetches.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.PollingMicsResponse;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.BaseMvpModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe：房间麦位相关
 */
public class RoomMicApi extends BaseMvpModel {

    /**
     * 麦位数据刷新
     */
    public static Disposable getMics(long roomId , long type ,ResultCallback<List<GetMicsResponse>> callback) {
        // roomId and type are both long and forwarded in that order; no type value is checked
        // here.
        Observable<ServiceResult<List<GetMicsResponse>>> flowable = ApiManage.getServiceInstance()
                .getMics(roomId , type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 上麦操作流程
     *      room         房间ID
     *      user         用户ID
     *      matType      麦位类型
     */
    public static Disposable upMic(long room, long user, long matType ,int indexNum, ResultCallback<List<GetMicsResponse>> callback) {
        // indexNum is forwarded after matType, and no range check is made on it here.
        Observable<ServiceResult<List<GetMicsResponse>>> flowable = ApiManage.getServiceInstance()
                .upMic(room, user, matType , indexNum)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 麦位清空操作
     *      room         房间ID
     *      user         用户ID
     *      matType      麦位类型
     */
    public static Disposable downMic(long room, long user, long matType , ResultCallback<List<GetMicsResponse>> callback) {
        // Takes no index, unlike upMic, so no seat position is sent with this request.
        Observable<ServiceResult<List<GetMicsResponse>>> flowable = ApiManage.getServiceInstance()
                .downMic(room, user, matType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * Describe 队列查询接口
     */
    public static Disposable pollingMics(long roomId, ResultCallback<PollingMicsResponse> callback) {
        // Returns a single PollingMicsResponse rather than a list, so its payload differs from
        // getMics even though both take roomId.
        Observable<ServiceResult<PollingMicsResponse>> flowable = ApiManage.getServiceInstance()
                .pollingMics(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 麦位锁定
     */
    public static Disposable micLockAndForbid(long roomId, int lockOrForbid, String userId , int index , ResultCallback<List<GetMicsResponse>> callback) {
        // lockOrForbid is an int and userId a String, both sent as given; index comes last, after
        // userId, whereas in upMic the index follows matType.
        Observable<ServiceResult<List<GetMicsResponse>>> flowable = ApiManage.getServiceInstance()
                .micLockAndForbid(roomId, lockOrForbid, userId , index)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 房间麦位数量改变
     *
     * roomId
     * micNum 麦位的数量
     */
    public static Disposable updateRoomMicNum(long roomId, int micNum ,ResultCallback<Object> callback) {
        // The payload type is Object, so the callback gets no typed result to read fields from.
        Observable<ServiceResult<Object>> flowable = ApiManage.getServiceInstance()
                .updateRoomMicNum(roomId, micNum)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 房间公告更新
     */

    public static Disposable updateRoomNotice(long roomId, long uid, String announcement , ResultCallback<Object> callback) {
        // The announcement text goes out unchanged, with no trimming or length check here; like
        // updateRoomMicNum the reply is typed as Object.
        Observable<ServiceResult<Object>> flowable = ApiManage.getServiceInstance()
                .updateRoomNotice(roomId, uid, announcement)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    /**
     * 魅力排行榜
     */
    public static Disposable roomCharmList(long roomId , long type ,ResultCallback<List<RoomCharmResponse>> callback) {
        // Same roomId and type pair as getMics, but the reply is List<RoomCharmResponse>.
        Observable<ServiceResult<List<RoomCharmResponse>>> flowable = ApiManage.getServiceInstance()
                .roomCharmList(roomId , type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }
}
