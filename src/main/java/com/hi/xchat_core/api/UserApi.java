/*
 * Static wrappers for user-related calls: profiles, following, mic headwear, voice likes, gift and
 * dress-up walls, wallet and bill records, identity verification and charge results. Each method
 * asks ApiManage's service instance for an Observable of ServiceResult<T>, subscribes and disposes
 * on the RxJava IO scheduler and observes on the Android main thread. It then returns the
 * Disposable from canCancleExecute, which the caller can use to cancel. The methods share no state
 * and need no call order; each call starts its own request.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.bills.bean.ExpendListInfo;
import com.hi.xchat_core.car.UserDressUpInfoBean;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.hi.xchat_core.user.bean.MicUserHatGiftBean;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.bean.VerifyInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe：用户相关
 */
public class UserApi extends BaseMvpModel {

    /**
     * 获取用户信息
     */
    public static Disposable getUserInfo(String userId, ResultCallback<UserInfo> callback) {
        // userId is a String here; getUsersInfo at the end of the class takes a List<String> of
        // ids and returns the same UserInfo type as a list.
        Observable<ServiceResult<UserInfo>> flowable = ApiManage.getServiceInstance()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    // 关注用户
    public static Disposable updateFollowStatus(String uid, String followUid, String followStatus, ResultCallback<String> callback) {
        // followStatus is passed as a String, not a boolean, so the status set depends on the text
        // the caller sends; no value is checked here.
        Observable<ServiceResult<String>> flowable = ApiManage.getServiceInstance()
                .updateFollowStatus(uid, followUid, followStatus)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    //获取麦上用户头饰
    public static Disposable getUserMicHatGift(List<String> uidList, ResultCallback<List<MicUserHatGiftBean>> callback) {
        // The whole uidList is sent in one request and the reply is a list of MicUserHatGiftBean;
        // an empty list is forwarded as is.
        Observable<ServiceResult<List<MicUserHatGiftBean>>> flowable = ApiManage.getServiceInstance()
                .getUserMicHatGift(uidList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    // 喜欢语音
    public static Disposable likeVoice(long viceUserId, ResultCallback<Object> callback) {
        // viceUserId is a long, unlike the String ids used by the other user calls here; the reply
        // is untyped Object.
        Observable<ServiceResult<Object>> flowable = ApiManage.getServiceInstance()
                .likeVoice(viceUserId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    //查询用户礼物墙
    public static Disposable getuserGiftWall(String fromUid, String toUid, ResultCallback<List<GiftWallInfo>> callback) {
        // fromUid goes before toUid, and both are String, so the compiler will not catch them
        // being swapped.
        Observable<ServiceResult<List<GiftWallInfo>>> flowable = ApiManage.getServiceInstance()
                .getUserGiftWall(fromUid, toUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    /**
     * 获取用户座驾
     */
    public static Disposable getUserDressUpWall(String fromUid, String toUid, int actionId, boolean isMy, ResultCallback<List<UserDressUpInfoBean>> callback) {
        // actionId and isMy are forwarded after the two uids; nothing here checks that isMy agrees
        // with fromUid and toUid.
        Observable<ServiceResult<List<UserDressUpInfoBean>>> flowable = ApiManage.getServiceInstance()
                .getUserDressUpWall(fromUid, toUid, actionId, isMy)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 查询是否是关注用户
     *
     * @param uid     出发用户id
     * @param fromUid 目标用户id
     * @return 布尔型对象(判断是否是好友)
     */
    public static Disposable isFollow(String uid, String fromUid, ResultCallback<Boolean> callback) {
        // uid and fromUid are passed in that order and the callback receives a Boolean payload.
        Observable<ServiceResult<Boolean>> flowable = ApiManage.getServiceInstance()
                .isFollow(uid, fromUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 我的钱包接口
     */
    public static Disposable getMyWallet(String uid, String token, int type, ResultCallback<WalletInfo> callback) {
        // token is an explicit argument rather than something this method adds, so the caller must
        // supply it along with uid and type.
        Observable<ServiceResult<WalletInfo>> flowable = ApiManage.getServiceInstance()
                .getMyWallet(uid, token, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

    /**
     * 我的流水记录
     *
     * @param flow      进出标记
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param page      数据页
     * @param pageSize  页大小
     */
    public static Disposable getBillRecord(String flow, String startTime, String endTime, String page, String pageSize, ResultCallback<ExpendListInfo> callback) {
        // All five paging and range values are Strings, so numbers and times must be formatted by
        // the caller; no parsing or validation happens here.
        Observable<ServiceResult<ExpendListInfo>> flowable = ApiManage.getServiceInstance()
                .getBillRecord(flow, startTime, endTime, page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    /**
     * The service takes the face picture (an id or a URL), the ID number and the true name, in that
     * order.
     */
    public static Disposable verify(String name, String certId, String imgIdOrUrl, ResultCallback<Object> callback) {
        // Callers keep the name-first order and only this line reorders the values, so a change to
        // either signature must keep this mapping in step.
        Observable<ServiceResult<Object>> flowable = ApiManage.getServiceInstance()
                .verify(imgIdOrUrl, certId, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }


    /**
     * Takes no arguments and returns the VerifyInfoBean through the callback.
     */
    public static Disposable verifyUserInfo(ResultCallback<VerifyInfoBean> callback) {
        Observable<ServiceResult<VerifyInfoBean>> flowable = ApiManage.getServiceInstance()
                .verifyUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

/**
 * channe and playType are forwarded in order as Strings; the callback receives an OrderInfo.
 */
public static Disposable requestChargeResult(String channe,String playType ,ResultCallback<OrderInfo> callback) {
    Observable<ServiceResult<OrderInfo>> flowable = ApiManage.getServiceInstance()
            .requestChargeResult(channe,playType)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    return canCancleExecute(flowable, callback);
}

    /**
     * 获取用户信息
     */
    public static Disposable getUsersInfo(List<String> userIds, ResultCallback<List<UserInfo>> callback) {
        // The whole id list goes in one request, and the reply is a List<UserInfo> rather than a
        // single bean.
        Observable<ServiceResult<List<UserInfo>>> flowable = ApiManage.getServiceInstance()
                .getUsersInfo(userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return canCancleExecute(flowable, callback);
    }

}
