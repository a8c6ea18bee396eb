/*
 * Client for the shop, decoration and pod-gift server calls: listing, buying, equipping and
 * unequipping decorations, reading bills, and exchanging gifts. Each public method forwards to one
 * method of the nested Api, which RxNet creates once in the constructor, and applies the same
 * scheduling: the request runs on the io scheduler and results arrive on the Android main thread.
 * Equipping and unequipping share one endpoint and are told apart by a type flag. The
 * useDecoration overload without a uid reads the current user from the auth core and unwraps the
 * returned UserInfo.
 */
package com.hi.xchat_core.market.model;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.DecorationBill;
import com.hi.xchat_core.market.bean.PodGift;
import com.hi.xchat_core.market.bean.PodInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShoppingModel {

    /**
     * Created once per model through RxNet.
     */
    private Api api;

    /**
     * The Api instance is the model's only state; it is set here and reused by every call.
     */
    public ShoppingModel() {
        api = RxNet.create(Api.class);
    }

    /** 礼物兑换 */
    public Observable<ServiceResult<String>> exchangePodGift(long uid, int giftId, int giftNum) {
        // uid, giftId and giftNum are sent as query parameters of a POST, and the String payload
        // is passed through as received.
        return api.exchangePodGift(uid, giftId, giftNum)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取礼物列表
     */
    public Observable<ServiceResult<List<PodGift>>> getPodGiftList() {
        return api.getPodGiftList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 Pod 信息
     */
    public Observable<ServiceResult<PodInfo>> requestPodsInfo(long uid) {
        return api.requestPodsInfo(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 账单
     */
    public Observable<ServiceResult<List<DecorationBill>>> requestDecorationBills(long uid, int type, int page, int pageNum) {
        // page and pageNum are sent under those same names, and type is passed through unchanged.
        return api.requestDecorationBills(uid, type, page, pageNum)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * uid is a String here, as in getMyDecorationList, while the pay and use calls take long ids.
     */
    public Observable<ServiceResult<List<Decoration>>> getDecorationList(String uid,int classify) {
        return api.getDecorationList(uid,classify)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Convenience overload that fixes currencyType to 1; call the six-argument form to pay with
     * another currency.
     */
    public Observable<ServiceResult<String>> payForDecoration(long uid, long targetUid, long ornamentsId, long roomUid, int type) {
        return payForDecoration(uid, targetUid, ornamentsId, roomUid, type, 1);
    }

    /**
     * All six values go out as query parameters of a POST to ornaments/pay, with targetUid and
     * roomUid forwarded as given.
     */
    public Observable<ServiceResult<String>> payForDecoration(long uid, long targetUid, long ornamentsId, long roomUid, int type, int currencyType) {
        return api.payForDecoration(uid, targetUid, ornamentsId, roomUid, type, currencyType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Equips a decoration for the signed-in user. The uid is read from IAuthCore when this method
     * is called, not at subscription, and type 0 marks use. flatMap comes after observeOn, so the
     * unwrapping runs on the main thread. A null result or null data becomes onError, so
     * subscribers get either a UserInfo or an error.
     */
    public Observable<UserInfo> useDecoration(long ornamentsId) {
        final long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        return api.changeDecorationState(uid, ornamentsId, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ServiceResult<UserInfo>, ObservableSource<? extends UserInfo>>)result -> {
                    // Observable.just rejects null, so a missing data field has to become an
                    // explicit error here.
                    if (result == null || result.getData() == null) {
                        return Observable.error(new Exception("服务器返回的userInfo字段为空"));
                    }
                    return Observable.just(result.getData());
                });
    }

    /**
     * Sends the same request with an explicit uid and returns the raw ServiceResult, so the caller
     * must handle a null data field itself.
     */
    public Observable<ServiceResult<UserInfo>> useDecoration(long uid, long ornamentsId) {
        return api.changeDecorationState(uid, ornamentsId, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same endpoint as useDecoration but with type 1, the value this model sends for
     * cancelling; the reply still carries a UserInfo.
     */
    public Observable<ServiceResult<UserInfo>> cancelUseDecoration(long uid, long ornamentsId) {
        return api.changeDecorationState(uid, ornamentsId, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the v2 path of the owned-decoration list; uid and user go out as separate string query
     * parameters.
     */
    public Observable<ServiceResult<List<Decoration>>> getMyDecorationList(String uid, String user, int classify) {
        return api.getMyDecorationList(uid, user, classify)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * These paths have no leading slash, so Retrofit appends them to the base URL's path, unlike
     * SearchModel's root-relative paths.
     */
    interface Api {

        /**
         * The POST endpoints here send their arguments as URL query parameters, not as a form or
         * JSON body.
         */
        @POST("gift/pod/buy")
        Observable<ServiceResult<String>> exchangePodGift(
                @Query("uid") long uid,
                @Query("giftId") int giftId,
                @Query("giftNum") int giftNum
        );

        @GET("ornaments/bill")
        Observable<ServiceResult<List<DecorationBill>>> requestDecorationBills(
                @Query("uid") long uid,
                @Query("type") int type,
                @Query("page") int page,
                @Query("pageNum") int pageNum
        );

        /**
         * 礼物列表
         */
        @GET("gift/beans/list")
        Observable<ServiceResult<List<PodGift>>> getPodGiftList();

        @GET("game/hat/findTradingGoods")
        Observable<ServiceResult<PodInfo>> requestPodsInfo(@Query("uid") long uid);

        @GET("ornaments/list")
        Observable<ServiceResult<List<Decoration>>> getDecorationList(@Query("uid") String uid,@Query("classify") int classify);

        /**
         * Shared by equip and cancel; this model only ever passes type 0 or type 1.
         */
        @POST("ornaments/use")
        Observable<ServiceResult<UserInfo>> changeDecorationState(
                @Query("uid") long uid,
                @Query("id") long ornamentsId,
                @Query("type") int type
        );

        @GET("ornaments/my/v2")
        Observable<ServiceResult<List<Decoration>>> getMyDecorationList(
                @Query("uid") String uid,
                @Query("user") String user,
                @Query("classify") int classify
        );


        @POST("ornaments/pay")
        Observable<ServiceResult<String>> payForDecoration(
                @Query("uid") long uid,
                @Query("targetUid") long targetUid,
                @Query("ornamentsId") long ornamentsId,
                @Query("roomUid") long roomUid,
                @Query("type") int type,
                @Query("currencyType") int currencyType
        );
    }
}
