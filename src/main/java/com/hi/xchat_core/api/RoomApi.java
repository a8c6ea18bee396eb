/*
 * Static wrappers for room-related server calls. Each method asks ApiManage's service instance for
 * an Observable of ServiceResult<T> and moves subscription and disposal onto the RxJava IO
 * scheduler. It then moves delivery onto the Android main thread and passes the stream, with the
 * caller's ResultCallback<T>, to canCancleExecute from BaseMvpModel. The Disposable that helper
 * returns goes back to the caller, which can cancel the request with it. No state is kept between
 * calls: each call builds a fresh chain, so two calls in a row start two independent requests and
 * nothing here orders their replies.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.RoomBlackResponse;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.room.bean.BoxLightUpConfigBean;
import com.hi.xchat_core.room.bean.BoxLuckBean;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间相关接口
 */
public class RoomApi extends BaseMvpModel {

    /**
     * 房间无底盒流水记录
     * time           日期
     * page           页码
     * pageSize       每页记录数
     */
    public static Disposable boxLuckRecord(String time , int page , int pageSize, ResultCallback<List<BoxLuckBean>> callback) {
        // The three scheduler calls set the threading that every method in this class repeats. The
        // request is subscribed on the IO pool so the main thread is not blocked, and disposing
        // the upstream also runs on IO. Emissions are then observed on the main thread. The time,
        // page and pageSize values are forwarded unchanged, with no range or empty check here.
        Observable<ServiceResult<List<BoxLuckBean>>> flowable = ApiManage.getServiceInstance()
                .boxLuckRecord(time, page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // canCancleExecute receives the ServiceResult<List<BoxLuckBean>> stream while the callback
        // is typed on the list alone, so that helper is where the payload is taken out of the
        // wrapper. This method keeps no reference of its own to the returned Disposable.
        return canCancleExecute(flowable, callback);
    }

    /**
     * 查询当前开播状态
     */
    public static Disposable findPkSwitch(long roomUid, ResultCallback<FindPkSwitchBean> callback) {
        Observable<ServiceResult<FindPkSwitchBean>> flowable = ApiManage.getServiceInstance()
                .findPkSwitch(roomUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Returning the Disposable lets a caller dispose an outstanding query before issuing
        // another; nothing in this method de-duplicates overlapping calls for the same roomUid.
        return canCancleExecute(flowable, callback);
    }

    /**
     * 开关PK
     */
    public static Disposable roomOwnerSetPkSwitch(ResultCallback<String> callBack) {
        // The call carries no room or user argument, unlike roomOwnerInfinitePkSwitchPk below,
        // which passes roomId explicitly; the reply payload is a plain String.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomOwnerSetPkSwitch()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callBack);
    }

    /**
     * 无限PK开播状态切换
     */
    public static Disposable roomOwnerInfinitePkSwitchPk(String roomId, ResultCallback<String> callBack) {
        // roomId is a String here while most other room calls in this class take a long id, so
        // callers holding a numeric id must convert it before calling.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomOwnerInfinitePkSwitchPk(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callBack);
    }

    /**
     * 付费订阅Pk
     */
    public static Disposable roomOwnerPkSubscribe(String roomId, String subscribeRoomId, ResultCallback<String> callback) {
        // Both ids are forwarded in the order roomId then subscribeRoomId; swapping them at a call
        // site would still compile because both are String.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomOwnerPkSubscribe(roomId, subscribeRoomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 取消订阅PK
     */
    public static Disposable roomOwnerCancelOrder(ResultCallback<String> callback) {
        // Unlike roomOwnerPkSubscribe it sends no ids, so which subscription is cancelled is not
        // decided by any argument passed from this side.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomOwnerCancelOrder()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    /**
     * 获取房间 PK 排行版
     */
    public static Disposable requestPkRoomTop(long roomUid, ResultCallback<FindPkRankingListBean> callback) {
        // The service method invoked is requestRoomTopThree with roomUid, and its declared result
        // type is FindPkRankingListBean, so the service interface's return type and this local
        // type must change together to compile.
        Observable<ServiceResult<FindPkRankingListBean>> flowable = ApiManage.getServiceInstance()
                .requestRoomTopThree(roomUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 指定房间用户加入下一个
     *
     * @param uid            用户id
     * @param roomUid        房间id
     * @param pwd            房间密码（没有密码传一个空字符串）
     * @param startPlayingUid 用户正在播放的uid
     */
    public static Disposable requestUserRoomIn(long uid, long roomUid,
                                      String pwd, long startPlayingUid, ResultCallback<RoomInfo> callback) {
        // The fifth argument to followUserRoomIn is fixed at 1, so every call through this method
        // sends the same value; uid, roomUid, pwd and startPlayingUid are forwarded in declaration
        // order.
        Observable<ServiceResult<RoomInfo>> flowable = ApiManage.getServiceInstance()
                .followUserRoomIn(uid, roomUid, pwd,startPlayingUid, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 房间用户加入
     * userId      用户id
     */
    public static Disposable requestFastUserRoomIn(long userId , ResultCallback<RoomInfo> callback) {
        // Only the user id is sent, in contrast to requestUserRoomIn, so no room id, password or
        // playing uid goes with this request.
        Observable<ServiceResult<RoomInfo>> flowable = ApiManage.getServiceInstance()
                .fastUserRoomIn(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 发送文字消息
     */
    public static Disposable sendRoomTextMsg(long userId, long roomId, String text, ResultCallback<String> callback) {
        // text is forwarded unchanged: no trimming, length limit or empty check is applied here,
        // so any such rule has to come from the caller or the server.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .sendRoomTextMsg(userId, roomId, text)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 用户退出房间
     */
    public static Disposable quitUserRoom(long userId, long roomId, ResultCallback<String> callback) {
        // userId comes before roomId, the same order used by sendRoomTextMsg, and both are long,
        // so the compiler will not catch them being swapped.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .quitUserRoom(userId, roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * @return 根据房间ID获取房间信息
     */
    public static Disposable requestRoomInfo(long roomId, ResultCallback<RoomInfo> callback) {
        // Looks a room up by its numeric id; getUserRoomGet below fetches RoomInfo by a String uid
        // and getRoomGet by a type, and all three share the RoomInfo callback type.
        Observable<ServiceResult<RoomInfo>> flowable = ApiManage.getServiceInstance()
                .requestRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 获取公告
     */
    protected static Disposable getAnnouncement( ResultCallback<AnnouncementBean> callback) {
        // protected, unlike most methods here, so it is reachable from subclasses and classes in
        // the same package rather than from any caller.
        Observable<ServiceResult<AnnouncementBean>> flowable = ApiManage.getServiceInstance()
                .getAnnouncement()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }
    /**
     * @return 刷新房间音视频token
     */
    protected static Disposable refreshSb(long roomId, ResultCallback<String> callback) {
        // The room id is the only input; the refreshed value comes back as a String payload in the
        // callback after the IO-to-main-thread hand-off.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .refreshSb(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    // 得到能量配置信息
    protected static Disposable getEnergy( ResultCallback<BoxLightUpConfigBean> callback) {
        // Another protected call with no arguments; the BoxLightUpConfigBean result is delivered
        // through the same scheduler chain as the public methods.
        Observable<ServiceResult<BoxLightUpConfigBean>> flowable = ApiManage.getServiceInstance()
                .getEnergy()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    // 开启盲盒
    protected static Disposable energyOpen(int energyLightUpType, long drawWater, ResultCallback<List<PrizeInfo>> callback) {
        // energyLightUpType (int) and drawWater (long) are passed in that order; the reply is a
        // list of PrizeInfo with no size limit imposed by this code.
        Observable<ServiceResult<List<PrizeInfo>>> flowable = ApiManage.getServiceInstance()
                .energyOpen(energyLightUpType, drawWater)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * @return 通过uid获取room信息
     */
    public static Disposable getUserRoomGet(String uid, ResultCallback<RoomInfo> callback) {
        // uid is a String here even though the PK and join methods take long ids, so numeric ids
        // must be turned into text first.
        Observable<ServiceResult<RoomInfo>> flowable = ApiManage.getServiceInstance()
                .getUserRoomGet(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 获取房间魅力值的信息
     */
    public static Disposable requestCharmInfo(long roomId, long userId,  ResultCallback<CharmValueBean> callback) {
        Observable<ServiceResult<CharmValueBean>> flowable = ApiManage.getServiceInstance()
                .requestCharmInfo(roomId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * Sends the sender id, the receiving user id and the room id, in that order, to
     * requestOperationCharmSwitch and hands the RequestCharmSwitch result to the callback.
     */
    public static Disposable requestCharmSwitch(long userId,
                                   long sendToUserId,
                                   long roomId, ResultCallback<RequestCharmSwitch> callback) {
        Observable<ServiceResult<RequestCharmSwitch>> flowable = ApiManage.getServiceInstance()
                .requestOperationCharmSwitch(userId, sendToUserId, roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * @return 通过房间类型查询房间(只显示公开房间) 随机获取一个
     */
    public static Disposable getRoomGet(String type, ResultCallback<RoomInfo> callback) {
        // type is passed through as a String with no check here, and the callback receives one
        // RoomInfo rather than a list.
        Observable<ServiceResult<RoomInfo>> flowable = ApiManage.getServiceInstance()
                .getRoomGet(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * @return top3
     */
    protected static Disposable getRoomTopThree(long roomId, ResultCallback<ArrayList<UserInfo>> callback) {
        // The declared payload is ArrayList rather than List, so the service method must return
        // exactly ServiceResult<ArrayList<UserInfo>> for this assignment to compile.
        Observable<ServiceResult<ArrayList<UserInfo>>> flowable = ApiManage.getServiceInstance()
                .getRoomTopThree(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 根据房主id获取其管理列表
     *
     * @param roomId 房间id
     */
    public static Disposable getRoomManagerList(long roomId, ResultCallback<List<UserInfo>> callback) {
        // The manager list arrives as List<UserInfo>, reusing the general user bean rather than a
        // manager-specific type.
        Observable<ServiceResult<List<UserInfo>>> flowable = ApiManage.getServiceInstance()
                .getRoomManagerList(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * @return 设置房间管理员
     */
    public static Disposable setRoomManager(long roomUid, String uid, ResultCallback<String> callback) {
        // roomUid is a long but the target uid is a String, matching removeRoomManager, while the
        // blacklist calls below take uid as a long.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .setRoomManager(roomUid, uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 取消房间管理员
     */
    public static Disposable removeRoomManager(long roomUid, String uid, long operatorId, ResultCallback<String> callback) {
        // Unlike setRoomManager it also sends operatorId as the third argument, so callers must
        // supply that value as well.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .removeRoomManager(roomUid, uid, operatorId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 黑名单列表
     */
    public static Disposable getRoomBlackList(long roomUid, int page, int size, ResultCallback<RoomBlackResponse> callback) {
        // page and size are forwarded without bounds checks; the page comes back wrapped in a
        // RoomBlackResponse rather than a bare list.
        Observable<ServiceResult<RoomBlackResponse>> flowable = ApiManage.getServiceInstance()
                .getRoomBlackList(roomUid, page, size)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 房间增加黑名单
     */
    public static Disposable roomAddBlack(long roomUid, long uid, ResultCallback<String> callback) {
        // Adding and removing share the same (roomUid, uid) signature, so a call site that picks
        // the wrong one still compiles.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomAddBlack(roomUid, uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 房间移除黑名单
     */
    public static Disposable roomRemoveBlack(long roomUid, long uid, ResultCallback<String> callback) {
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .roomRemoveBlack(roomUid, uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


}
