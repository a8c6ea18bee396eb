/*
 * Wraps the gift HTTP endpoints in RxJava Singles and keeps one process-wide gift catalogue, a
 * notify list and a queue of outgoing gift chat messages. The singleton from get() builds the Api,
 * loads the cached catalogue from DemoCache and refreshes it over the network at once.
 * requestGiftInfo and requestLuckGiftInfo overwrite that shared catalogue, and findGiftInfoById
 * reads it. The send methods pick an endpoint and a numeric type, then turn server results into
 * room events, toasts, SendGiftObservable notifications or typed exceptions. Sent chat messages
 * pass through onSendRoomMessageSuccess into giftQueue, and while that queue is non-empty
 * UiHandler re-posts itself every 150 ms.
 */
package com.hi.xchat_core.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.exception.GiftOutOfDateException;
import com.hi.xchat_core.exception.NeedRechargeException;
import com.hi.xchat_core.exception.UnKnowException;
import com.hi.xchat_core.gift.observer.SendGiftObservable;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.utils.net.ErrorConsumer;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GiftModel extends BaseMvpModel {
    /**
     * Retrofit service declarations; each method returns a cold Single, so no request is made
     * until subscription and each subscription sends again. sendRoomGift and sendP2PGift post to
     * the same /gift/sendV3 path and differ only in whether roomUid is sent. The two paths without
     * a leading slash resolve relative to the base URL's path rather than its root.
     */
    interface Api {
        /**
         * 获取礼物列表
         */
        @GET("/gift/listV2")
        Single<ServiceResult<GiftListInfo>> requestGiftInfo(@Query("giftType") int giftType);

        /**
         * 发送一个礼物
         */
        @FormUrlEncoded
        @POST("/gift/sendV3")
        Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(@Field("giftId") int giftId, @Field("targetUid") long targetUid,
                                                       @Field("uid") long uid, @Field("giftNum") int giftNum,
                                                       @Field("ticket") String ticket, @Field("type") int type,
                                                       @Field("roomUid") long roomUid, @Field("msg") String msg);

        /**
         * 多人发送礼物
         */
        @FormUrlEncoded
        @POST("/gift/sendWholeMicroV3")
        Single<ServiceResult<MultiGiftReceiveInfo>> sendMultiGift(@Field("giftId") int giftId, @Field("targetUids") String targetUids,
                                                             @Field("uid") long uid, @Field("giftNum") int giftNum,
                                                             @Field("ticket") String ticket, @Field("roomUid") long roomUid, @Field("msg") String msg);

        /**
         * 送给个人
         */
        @FormUrlEncoded
        @POST("/gift/sendV3")
        Single<ServiceResult<GiftReceiveInfo>> sendP2PGift(@Field("giftId") int giftId, @Field("targetUid") long targetUid,
                                                      @Field("uid") long uid, @Field("giftNum") int giftNum,
                                                      @Field("ticket") String ticket, @Field("type") int type, @Field("msg") String msg);

        /**
         * 多人送背包礼物
         */
        @FormUrlEncoded
        @POST("/gift/sendBackpackGiftToWholeMicro")
        Single<ServiceResult<MultiGiftReceiveInfo>> sendMultiKnapGift(@Field("giftId") int giftId, @Field("targetUids") String targetUids,
                                                                 @Field("uid") long uid, @Field("giftNum") int giftNum,
                                                                 @Field("ticket") String ticket, @Field("roomUid") long roomUid, @Field("msg") String msg);


        /**
         * 获取用户当前的礼物列表
         */
        @GET("backpack/listUserBackpack")
        Single<ServiceResult<List<GiftInfo>>> getGiftKnapList(@Query("uid") String uid);

        /**
         * 获取通知列表
         */
        @GET("notify/getList")
        Single<ServiceResult<List<GiftNotifyInfo>>> getNotifyList(@Query("uid") String uid, @Query("ticket") String ticket);

        /**
         * 送背包礼物
         */
        @FormUrlEncoded
        @POST("/gift/sendBackpackGift")
        Single<ServiceResult<List<GiftReceiveInfo>>> sendRoomKnapGift(@Field("giftId") int giftId, @Field("targetUid") long targetUid,
                                                                 @Field("uid") long uid, @Field("giftNum") int giftNum,
                                                                 @Field("ticket") String ticket, @Field("type") int type,
                                                                 @Field("roomUid") long roomUid, @Field("msg") String msg, @Field("isGiveAll") boolean isGiveAll);
    }

    /**
     * Shared catalogue, seeded from DemoCache in the constructor and replaced by whichever of
     * requestGiftInfo or requestLuckGiftInfo succeeds last; findGiftInfoById tolerates it being
     * null.
     */
    private GiftListInfo giftListInfo;

    /**
     * Live list handed out by getNotifyInfoList; updateGiftNotifyList clears and refills it in
     * place instead of replacing it, so references obtained earlier see the new contents.
     */
    private List<GiftNotifyInfo> notifyInfoList = new ArrayList<>();

    /**
     * Type values posted for PK gifts: sendRoomGiftByPk uses 6 when pkTeamId is 2 and 7 for every
     * other team id.
     */
    public final int SEND_GIFT_TYPE_TEAM_BLUE = 6;

    public final int SEND_GIFT_TYPE_TEAM_RED = 7;

    public List<GiftNotifyInfo> getNotifyInfoList() {
        return notifyInfoList;
    }

    /**
     * Drives a 150 ms polling loop while giftQueue has entries; it holds the model through a
     * WeakReference so pending messages do not keep the model reachable, and it stops once the
     * model is collected.
     */
    private static class UiHandler extends Handler {
        UiHandler(GiftModel model) {
            this.mReference = new WeakReference<>(model);
        }

        WeakReference<GiftModel> mReference;

        @Override
        public void handleMessage(Message msg) {
            GiftModel model = mReference.get();
            if (null == model) return;
            super.handleMessage(msg);
            // Re-posts itself each tick only while the queue is non-empty, so the loop ends when
            // the queue is empty; addGiftMessage restarts it when the queue grows from empty to
            // one entry.
            int size = model.giftQueue.size();
            if (size > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }

    /**
     * Outgoing gift attachments in arrival order; addGiftMessage appends to it and UiHandler reads
     * its size to decide whether to keep polling.
     */
    private List<CustomAttachment> giftQueue;
    private Api api;

    private static GiftModel model;

    private UiHandler handler;

    /**
     * Lazily creates the single instance with double-checked locking. The first call runs the
     * constructor, so it must happen on a thread with a Looper, because UiHandler uses the
     * no-argument Handler constructor, which binds to the current thread's Looper.
     */
    public static GiftModel get() {
        if (model == null) {
            synchronized (GiftModel.class) {
                if (model == null) {
                    model = new GiftModel();
                }
            }
        }
        return model;
    }

    private GiftModel() {
        // api must exist before requestGiftInfo below, which calls it; the cached list is read
        // first so findGiftInfoById has data before the network refresh completes.
        api = RxNet.create(Api.class);
        giftListInfo = DemoCache.readGiftList();
        giftQueue = new ArrayList<>();
        Single<ServiceResult<GiftListInfo>> observable = requestGiftInfo();
        // Subscribes with no callbacks, only for the doOnSuccess side effect that replaces
        // giftListInfo and rewrites the cache; an error here goes to RxJava's global error
        // handler.
        observable.subscribe();
        handler = new UiHandler(this);
    }

    /**
     * Fetches the notify list and rebuilds notifyInfoList on the main thread. The list is cleared
     * before the success check, so a non-success result leaves it empty, while onFail leaves the
     * previous contents untouched.
     */
    public void updateGiftNotifyList() {
        getNotifyList().subscribe(new OldHttpObserver<ServiceResult<List<GiftNotifyInfo>>>() {
            @Override
            public void onSuccess(ServiceResult<List<GiftNotifyInfo>> bannerResult) {
                notifyInfoList.clear();
                if (bannerResult.isSuccess()) {
                    List<GiftNotifyInfo> data = bannerResult.getData();
                    notifyInfoList.clear();
                    if (data != null && data.size() > 0) {
                        notifyInfoList.addAll(data);
                    }

                }
            }

            @Override
            public void onFail(RequestError e) {
            }
        });
    }

    @Override
    public void changeBaseUrl() {
        // Rebuilds api after the superclass hook so later calls use a freshly created proxy;
        // Singles obtained before this call keep the old one.
        super.changeBaseUrl();
        api = RxNet.create(Api.class);
    }

    /**
     * Requests giftType 2 and, on a success result, makes the data the shared catalogue and writes
     * it to DemoCache before the subscriber sees it.
     */
    public Single<ServiceResult<GiftListInfo>> requestGiftInfo() {
        Single<ServiceResult<GiftListInfo>> result = api.requestGiftInfo(2)
                .compose(new Transformer())
                .doOnSuccess(new Consumer<ServiceResult<GiftListInfo>>() {
                    @Override
                    public void accept(
                            ServiceResult<GiftListInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            giftListInfo = result.getData();
                            DemoCache.saveGiftList(giftListInfo);
                        }
                    }
                });
        return result;
    }

    /**
     * Same flow as requestGiftInfo with giftType 5; a success here also overwrites giftListInfo
     * and the cache, so the catalogue reflects whichever of the two succeeded last.
     */
    public Single<ServiceResult<GiftListInfo>> requestLuckGiftInfo() {
        Single<ServiceResult<GiftListInfo>> result = api.requestGiftInfo(5)
                .compose(new Transformer())
                .doOnSuccess(new Consumer<ServiceResult<GiftListInfo>>() {
                    @Override
                    public void accept(
                            ServiceResult<GiftListInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            giftListInfo = result.getData();
                            DemoCache.saveGiftList(giftListInfo);
                        }
                    }
                });
        return result;
    }

    /**
     * 给个人发送礼物
     */
    public Single<ServiceResult<GiftReceiveInfo>> sendPersonalGift(int giftId, long targetUid,
                                                              int giftNum, String goldNum,
                                                              boolean isKnapGift, boolean isKnapGiftGiveAll) {
        // Uid and ticket are read when this method is called, not when the returned Single is
        // subscribed.
        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        // Coin gifts go to sendP2PGift with type 2 and goldNum posted as the msg field; knapsack
        // gifts go to sendRoomKnapGift with type 2 and roomUid 0.
        if (!isKnapGift) {
            return api.sendP2PGift(giftId, targetUid, uId, giftNum, ticket, 2, goldNum)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<GiftReceiveInfo>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        // Only a success result reaches the subscriber as a value: 2103 becomes
                        // NeedRechargeException, 8000 posts RoomEvent 54 and becomes
                        // GiftOutOfDateException, and any other code becomes UnKnowException.
                        if (value.isSuccess()) {
                            return Single.just(value);
                        } else {
                            if (value.getCode() == 2103) {
                                return Single.error(new NeedRechargeException());
                            }
                            if (value.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                return Single.error(new GiftOutOfDateException());
                            } else {
                                return Single.error(new UnKnowException());
                            }
                        }
                    })
                    .doOnError(new ErrorConsumer(true));
        } else {
            return api.sendRoomKnapGift(giftId, targetUid, uId, giftNum,
                    ticket, 2, 0, goldNum, isKnapGiftGiveAll)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<List<GiftReceiveInfo>>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        // Unlike the coin branch, isSuccess is not checked: any code other than
                        // 2103 or 8000 is emitted as a value.
                        if (value.getCode() == 2103) {
                            return Single.error(new NeedRechargeException());
                        }
                        if (value.getCode() == 8000) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                            return Single.error(new GiftOutOfDateException());
                        } else {
                            // Adapts the list response to a single record by taking element 0,
                            // e.g. three records yield the first; a null or empty list yields a
                            // result whose data is never set. Only data is copied into the new
                            // ServiceResult.
                            ServiceResult<GiftReceiveInfo> result = new ServiceResult<>();
                            if (value.getData() != null && value.getData().size() > 0) {
                                result.setData(value.getData().get(0));
                            }
                            return Single.just(result);
                        }
                    })
                    .doOnError(new ErrorConsumer(true));
        }
    }

    /**
     * 大厅给个人发送礼物
     */
    public Single<ServiceResult<GiftReceiveInfo>> sendPersonalGiftInHall(int giftId, long targetUid,
                                                                    int giftNum, String goldNum,
                                                                    boolean isKnapGift, boolean isKnapGiftGiveAll) {
        // Mirrors sendPersonalGift step for step, including the error mapping and the first-record
        // adaptation; the only difference is type 4 instead of 2 in both branches.
        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        if (!isKnapGift) {
            return api.sendP2PGift(giftId, targetUid, uId, giftNum, ticket, 4, goldNum)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<GiftReceiveInfo>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        if (value.isSuccess()) {
                            return Single.just(value);
                        } else {
                            if (value.getCode() == 2103) {
                                return Single.error(new NeedRechargeException());
                            }
                            if (value.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                return Single.error(new GiftOutOfDateException());
                            } else {
                                return Single.error(new UnKnowException());
                            }
                        }
                    })
                    .doOnError(new ErrorConsumer(true));
        } else {
            return api.sendRoomKnapGift(giftId, targetUid, uId, giftNum,
                    ticket, 4, 0, goldNum, isKnapGiftGiveAll)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<List<GiftReceiveInfo>>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        if (value.getCode() == 2103) {
                            return Single.error(new NeedRechargeException());
                        }
                        if (value.getCode() == 8000) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                            return Single.error(new GiftOutOfDateException());
                        } else {
                            ServiceResult<GiftReceiveInfo> result = new ServiceResult<>();
                            if (value.getData() != null && value.getData().size() > 0) {
                                result.setData(value.getData().get(0));
                            }
                            return Single.just(result);
                        }
                    })
                    .doOnError(new ErrorConsumer(true));
        }
    }

    /**
     * 发送房间有关的礼物
     */
    public Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(int giftId, long targetUid, long roomUid,
                                                          int giftNum, int goldNum, String remindGiftInfo, boolean isKnapGift,
                                                          boolean isKnapGiftGiveAll) {
        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        // Type 3 is used for ordinary targets and 1 when the target uid equals roomUid, which the
        // trailing comment marks as the room owner.
        int type = 3;
        if (targetUid == roomUid) {
            type = 1;// 房主
        }

        if (!isKnapGift) {
            return api.sendRoomGift(giftId, targetUid, uId, giftNum, ticket, type, roomUid, remindGiftInfo)
                    .compose(new Transformer()).doOnSuccess(new Consumer<ServiceResult<GiftReceiveInfo>>() {
                        @Override
                        public void accept(ServiceResult<GiftReceiveInfo> result) throws Exception {

                            // doOnSuccess only adds side effects; the subscriber still receives
                            // the original result, whether it is a success or not.
                            if (result.isSuccess()) {
                                // Reported amount is goldNum × giftNum minus the server's
                                // senderCoin, e.g. 10 × 5 = 50, minus senderCoin 8 gives 42. The
                                // product is int arithmetic widened to double afterwards, so it
                                // wraps if it exceeds Integer.MAX_VALUE.
                                double sendgold = goldNum * giftNum;
                                if (result.getData() != null) {
                                    sendgold -= result.getData().senderCoin;
                                }
                                SendGiftObservable.getInstance().sendGoldSuccess(sendgold);
                            } else {
                                // Failure codes: 2103 posts RoomEvent 16, 8000 posts RoomEvent 54
                                // and re-fetches the catalogue, and any other code shows the
                                // server's error message as a toast.
                                if (result.getCode() == 2103) {
                                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
                                } else if (result.getCode() == 8000) {
                                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                    requestGiftInfo().subscribe();//重新请求Gift
                                } else {
                                    ToastUtils.showToast(result.getErrorMessage());
                                }
                            }
                        }
                    }).doOnError(new ErrorConsumer(true));
        } else {
            return api.sendRoomKnapGift(giftId, targetUid, uId, giftNum,
                    ticket, type, roomUid, remindGiftInfo, isKnapGiftGiveAll)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<List<GiftReceiveInfo>>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        // Same failure handling as the coin branch, but success calls
                        // sendKnapsackSuccess instead of reporting gold; the first receive record
                        // is then emitted in every case, so failures arrive as values rather than
                        // errors.
                        if (value.isSuccess()) {
                            SendGiftObservable.getInstance().sendKnapsackSuccess();
                        } else {
                            if (value.getCode() == 2103) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
                            } else if (value.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                requestGiftInfo().subscribe();//重新请求Gift
                            } else {
                                ToastUtils.showToast(value.getErrorMessage());
                            }
                        }
                        ServiceResult<GiftReceiveInfo> result = new ServiceResult<>();
                        if (value.getData() != null && value.getData().size() > 0) {
                            result.setData(value.getData().get(0));
                        }
                        return Single.just(result);
                    })
                    .doOnError(new ErrorConsumer(true));
        }
    }

    /**
     * 发送礼物给 多人
     */
    public Single<ServiceResult<MultiGiftReceiveInfo>> sendRoomMultiCommonGift(int giftId, String targetUids, long roomUid,
                                                                          int giftNum, int goldNum, String remindGiftInfo, int sendCount) {
        // A null or empty targetUids fails at once, without reading auth state or sending a
        // request.
        if (TextUtils.isEmpty(targetUids)) {
            return Single.error(new Throwable("targetUids is useless"));
        }

        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        return api.sendMultiGift(giftId, targetUids, uId, giftNum, ticket, roomUid, remindGiftInfo)
                .compose(new Transformer()).doOnSuccess(new Consumer<ServiceResult<MultiGiftReceiveInfo>>() {
                    @Override
                    public void accept(ServiceResult<MultiGiftReceiveInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            // Total includes sendCount as a third factor, e.g. goldNum 10, giftNum
                            // 2 and sendCount 3 give 60, and with senderCoin 5 the reported amount
                            // is 55.
                            double sendgold = goldNum * giftNum * sendCount;
                            if (result.getData() != null) {
                                sendgold -= result.getData().senderCoin;
                            }
                            SendGiftObservable.getInstance().sendGoldSuccess(sendgold);
                        } else {
                            // Only 2103 and 8000 are handled here; other failure codes get no
                            // toast, unlike sendRoomGift.
                            if (result.getCode() == 2103) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
                            } else if (result.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                requestGiftInfo().subscribe();//重新请求Gift
                            }
                        }
                    }
                }).doOnError(new ErrorConsumer(true));
    }

    /**
     * 发送背包礼物给 多人
     */
    public Single<ServiceResult<MultiGiftReceiveInfo>> sendRoomMultiKnapGift(int giftId, String targetUids, long roomUid,
                                                                        int giftNum, String remindGiftInfo, int goldNum) {
        // Same empty-target guard as sendRoomMultiCommonGift; the parameter order here puts
        // remindGiftInfo before goldNum.
        if (TextUtils.isEmpty(targetUids)) {
            return Single.error(new Throwable("targetUids is useless"));
        }

        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        return api.sendMultiKnapGift(giftId, targetUids, uId, giftNum, ticket, roomUid, remindGiftInfo)
                .compose(new Transformer()).doOnSuccess(new Consumer<ServiceResult<MultiGiftReceiveInfo>>() {
                    @Override
                    public void accept(ServiceResult<MultiGiftReceiveInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            SendGiftObservable.getInstance().sendKnapsackSuccess();
                        } else {
                            // Only code 8000 is acted on, with RoomEvent 54 and a catalogue
                            // refresh; every other failure reaches the subscriber with no side
                            // effect.
                            if (result.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                requestGiftInfo().subscribe();//重新请求Gift
                            }
                        }
                    }
                }).doOnError(new ErrorConsumer(true));
    }


    /**
     * 发送房间有关的礼物
     * pkTeamId：判断是否pk红队还是蓝队
     */
    public Single<ServiceResult<GiftReceiveInfo>> sendRoomGiftByPk(int giftId, long targetUid, long roomUid,
                                                              int giftNum, int goldNum, String remindGiftInfo, boolean isGoldGift
            , int pkTeamId, boolean isKnapGiftGiveAll) {
        long uId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();

        // Any pkTeamId other than 2, including 0 or 1, maps to type 7.
        int type = SEND_GIFT_TYPE_TEAM_RED;
        if (pkTeamId == 2) {
            type = SEND_GIFT_TYPE_TEAM_BLUE;
        }

        // When isGoldGift is true the request goes to sendRoomKnapGift with knapsack handling and
        // first-record adaptation; when false it goes to sendRoomGift with gold accounting. Both
        // branches post the team type instead of the 1/3 room types.
        if (isGoldGift) {
            return api.sendRoomKnapGift(giftId, targetUid, uId, giftNum,
                    ticket, type, roomUid, remindGiftInfo, isKnapGiftGiveAll)
                    .compose(new Transformer())
                    .flatMap((Function<ServiceResult<List<GiftReceiveInfo>>, SingleSource<ServiceResult<GiftReceiveInfo>>>) value -> {
                        if (value.isSuccess()) {
                            SendGiftObservable.getInstance().sendKnapsackSuccess();
                        } else {
                            if (value.getCode() == 2103) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
                            } else if (value.getCode() == 8000) {
                                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                requestGiftInfo().subscribe();//重新请求Gift
                            } else {
                                ToastUtils.showToast(value.getErrorMessage());
                            }
                        }
                        ServiceResult<GiftReceiveInfo> result = new ServiceResult<>();
                        if (value.getData() != null && value.getData().size() > 0) {
                            result.setData(value.getData().get(0));
                        }
                        return Single.just(result);
                    })
                    .doOnError(new ErrorConsumer(true));
        } else {
            return api.sendRoomGift(giftId, targetUid, uId, giftNum, ticket, type, roomUid, remindGiftInfo)
                    .compose(new Transformer()).doOnSuccess(new Consumer<ServiceResult<GiftReceiveInfo>>() {
                        @Override
                        public void accept(ServiceResult<GiftReceiveInfo> result) throws Exception {

                            if (result.isSuccess()) {
                                // Same goldNum × giftNum − senderCoin calculation as sendRoomGift,
                                // with the same int multiplication before widening.
                                double sendgold = goldNum * giftNum;
                                if (result.getData() != null) {
                                    sendgold -= result.getData().senderCoin;
                                }
                                SendGiftObservable.getInstance().sendGoldSuccess(sendgold);
                            } else {
                                if (result.getCode() == 2103) {
                                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
                                } else if (result.getCode() == 8000) {
                                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(54));
                                    requestGiftInfo().subscribe();//重新请求Gift
                                } else {
                                    ToastUtils.showToast(result.getErrorMessage());
                                }
                            }
                        }
                    }).doOnError(new ErrorConsumer(true));
        }
    }

    /**
     * Linear scan of the cached catalogue that returns the first gift with a matching id; returns
     * null when the catalogue or its gift list is missing or no id matches.
     */
    public GiftInfo findGiftInfoById(int giftId) {
        if (giftListInfo != null && giftListInfo.getGift() != null) {
            for (int i = 0; i < giftListInfo.getGift().size(); i++) {
                GiftInfo giftInfo = giftListInfo.getGift().get(i);
                if (giftInfo.getGiftId() == giftId) {
                    return giftInfo;
                }
            }
        }
        return null;
    }

    /*将礼物消息加入队列*/
    public void onSendRoomMessageSuccess(ChatRoomMessage chatRoomMessage) {
        // Only custom messages whose attachment reports first == 3 are queued; the cast assumes
        // every custom attachment is a CustomAttachment and throws ClassCastException otherwise.
        if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();
            if (customAttachment.getFirst() == 3) {
                addGiftMessage(customAttachment);
            }
        }
    }

    private void addGiftMessage(CustomAttachment customAttachment) {
        // Posting only on the step from empty to one keeps a single delayed message chain alive;
        // later additions rely on UiHandler re-posting.
        giftQueue.add(customAttachment);
        if (giftQueue.size() == 1) {
            handler.sendEmptyMessageDelayed(0, 150);
        }
    }

    /**
     * 获取背包里的礼物列表
     */
    public Single<ServiceResult<List<GiftInfo>>> requestKnapGiftInfos() {
        // The uid is turned into a string by concatenation. The raw Api Single is returned with no
        // Transformer or schedulers applied, so the caller chooses threads.
        return api.getGiftKnapList("" + CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
    }

    public Single<ServiceResult<List<GiftNotifyInfo>>> getNotifyList() {
        // Uid and ticket are captured when this method is called.
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        String ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
        // Subscription and network work run on Schedulers.io(), and results are delivered on the
        // Android main thread, where updateGiftNotifyList changes notifyInfoList.
        return api.getNotifyList(String.valueOf(uid), ticket)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
