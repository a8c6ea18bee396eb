/*
 * Keeps the user data of the mic seats, held in the SparseArray
 * AvRoomDataManager.get().mMicQueueMemberMap, in step with the server. Public methods call
 * ApiManage for user profiles and hat/gift lists and wrap the callbacks in an RxJava Single that
 * subscribes on a background scheduler. Results are written into the shared map on the Android
 * main thread inside flatMap. Private helpers walk the seats and patch the RoomQueueInfo whose
 * userInfoBean.userId matches. The pipeline emits either that same map instance or a per-user
 * result, so callers read live seat state.
 */
package com.hi.xchat_core.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.user.bean.MicUserHatGiftBean;
import com.hi.xchat_core.user.bean.RxSingleOnceUserBean;
import com.hi.xchat_core.user.bean.RxSingleUserBean;
import com.hi.xchat_core.user.bean.UserInfo;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 麦上用户信息管理 </p>
 */
public class MicUserManager {

    private static MicUserManager manager;

    private MicUserManager() {
    }


    /**
     * Lazily creates the single shared instance, re-checking under the class lock so two first
     * callers do not both build one.
     */
    public static MicUserManager getInstance() {
        if (manager == null) {
            synchronized (MicUserManager.class) {
                if (manager == null) {
                    manager = new MicUserManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化用戶的头饰礼物数据
     */
    private void initQueueUserHatGift(MicUserHatGiftBean micUserHatGiftBean) {
        if (micUserHatGiftBean == null) {
            return;
        }

        int len = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < len; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.userInfoBean == null) {
                continue;
            }

            // Unlike initQueueUserInfo, there is no empty-id check here, and equals is called on
            // the seat's userId directly.
            if (roomQueueInfo.userInfoBean.userId.equals(String.valueOf(micUserHatGiftBean.userId))) {
                roomQueueInfo.hatGiftList = micUserHatGiftBean.hatGiftList;
                break;
            }
        }
    }

    /**
     * Replaces the matching seat's userInfoBean with a fresh bean built from the profile, rather
     * than editing the old one. It also copies gender onto the RoomQueueInfo itself, because
     * gender is kept in both places. Seats with a null entry, a null bean or an empty userId are
     * skipped, and the loop stops at the first match.
     */
    private void initQueueUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        int len = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < len; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.userInfoBean == null) {
                continue;
            }

            if (!TextUtils.isEmpty(roomQueueInfo.userInfoBean.userId) && roomQueueInfo.userInfoBean.userId.equals(String.valueOf(userInfo.getUid()))) {
                roomQueueInfo.userInfoBean = userInfoToMicInfo(userInfo);
                roomQueueInfo.gender = userInfo.getGender();
                break;
            }
        }
    }

    /**
     * Sets hatGiftList to null on every non-null seat, whether or not it has a user. It is used
     * before a full re-apply, or when no hat data came back.
     */
    private void clearQueueUserHatGift() {
        int len = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < len; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (roomQueueInfo == null) continue;
            roomQueueInfo.hatGiftList = null;
        }
    }

    /**
     * Builds a new seat bean from a profile: the uid becomes its string form (1001 gives "1001"),
     * ornamentsUrl becomes headwear and driverUrl becomes carUrl.
     */
    private MicUserInfoBean userInfoToMicInfo(UserInfo userInfo) {
        MicUserInfoBean micUserInfoBean = new MicUserInfoBean();
        micUserInfoBean.avatar = userInfo.getAvatar();
        micUserInfoBean.gender = userInfo.getGender();
        micUserInfoBean.nickName = userInfo.getNick();
        micUserInfoBean.userId = userInfo.getUid()+"";
        micUserInfoBean.headwear = userInfo.ornamentsUrl;
        micUserInfoBean.carUrl = userInfo.driverUrl;
        return micUserInfoBean;
    }

    /**
     * 从 http上游刷新队列成员信息，主要是批量获取用户信息
     */
    public Observable<SparseArray<RoomQueueInfo>> dealMicChatRoomMemberFromHttp(final List<String> userUids) {
        // With nothing to fetch, it emits the current map at once and skips both network calls.
        if (ListUtils.isEmpty(userUids)) {
            return Observable.just(AvRoomDataManager.get().mMicQueueMemberMap);
        }

        return Single.create(new SingleOnSubscribe<RxSingleUserBean>() {
                    @Override
                    public void subscribe(final SingleEmitter<RxSingleUserBean> emitter) throws Exception {
                        // The room and list checks run again at subscribe time. Subscription is
                        // deferred, so the room may have been left by then.
                        if (AvRoomDataManager.get().mCurrentRoomInfo == null || ListUtils.isEmpty(userUids)) {
                            emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                            return;
                        }

                        ApiManage.getUsersInfo(userUids, new ResultCallback<List<UserInfo>>() {
                            @Override
                            public void onSuccess(List<UserInfo> userInfoList) {
                                // Hat/gift data is fetched only after the profiles succeed, so the
                                // two requests run one after the other.
                                ApiManage.getUserMicHatGift(userUids, new ResultCallback<List<MicUserHatGiftBean>>() {
                                    @Override
                                    public void onSuccess(List<MicUserHatGiftBean> response) {
                                        RxSingleUserBean rxSingleUserBean = new RxSingleUserBean();
                                        rxSingleUserBean.userInfoList = userInfoList;
                                        rxSingleUserBean.micUserHatGiftBeanList = response;
                                        emitter.onSuccess(rxSingleUserBean);
                                        return;
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        Logger.e("获取帽子礼物接口失败==" + msg);
                                        RxSingleUserBean rxSingleUserBean = new RxSingleUserBean();
                                        rxSingleUserBean.userInfoList = userInfoList;
                                        emitter.onSuccess(rxSingleUserBean);
                                        return;
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // Only a profile failure ends the stream with an error, and the
                                // message carries the server code.
                                emitter.onError(new Exception("批量获取用户信息接口报错：" + code));
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RxSingleUserBean, SingleSource<SparseArray<RoomQueueInfo>>>() {
                    @Override
                    public SingleSource<SparseArray<RoomQueueInfo>> apply(RxSingleUserBean rxSingleUserBean) throws Exception {
                        List<UserInfo> userInfos = rxSingleUserBean.userInfoList;

                        if (userInfos != null) {
                            for (UserInfo userInfo : userInfos) {
                                initQueueUserInfo(userInfo);
                            }
                        }

                        // Profiles are applied before hat/gift lists. Each list goes to the seat
                        // whose user id matches.
                        List<MicUserHatGiftBean> micUserHatGiftBeans = rxSingleUserBean.micUserHatGiftBeanList;
                        if (micUserHatGiftBeans != null) {
                            for (MicUserHatGiftBean micUserHatGiftBean : micUserHatGiftBeans) {
                                initQueueUserHatGift(micUserHatGiftBean);
                            }
                        } else {
                            // When no hat list arrived, for example after the hat request failed,
                            // every seat's hat/gift list is cleared, not just the requested
                            // users'.
                            clearQueueUserHatGift();
                        }

                        return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                    }
                })
                .toObservable();
    }


    /**
     * 从 http 获取单个上麦用户的数据
     */
    public Observable<RxSingleOnceUserBean> getUpMicRoomMemberFromHttp(String account) {

        // Builds the same two-request chain as dealMicChatRoomMemberFromHttp for one account. It
        // leaves the seat map untouched and hands back the fetched data instead.
        final List<String> userUids = new ArrayList<>();
        userUids.add(account);

        return Single.create(new SingleOnSubscribe<RxSingleUserBean>() {
                    @Override
                    public void subscribe(final SingleEmitter<RxSingleUserBean> emitter) throws Exception {
                        if (AvRoomDataManager.get().mCurrentRoomInfo == null || ListUtils.isEmpty(userUids)) {
                            emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                            return;
                        }

                        ApiManage.getUsersInfo(userUids, new ResultCallback<List<UserInfo>>() {
                            @Override
                            public void onSuccess(List<UserInfo> userInfoList) {
                                ApiManage.getUserMicHatGift(userUids, new ResultCallback<List<MicUserHatGiftBean>>() {
                                    @Override
                                    public void onSuccess(List<MicUserHatGiftBean> response) {
                                        RxSingleUserBean rxSingleUserBean = new RxSingleUserBean();
                                        rxSingleUserBean.userInfoList = userInfoList;
                                        rxSingleUserBean.micUserHatGiftBeanList = response;
                                        emitter.onSuccess(rxSingleUserBean);
                                        return;
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        Logger.e("获取帽子礼物接口失败==" + msg);
                                        RxSingleUserBean rxSingleUserBean = new RxSingleUserBean();
                                        rxSingleUserBean.userInfoList = userInfoList;
                                        emitter.onSuccess(rxSingleUserBean);
                                        return;
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                emitter.onError(new Exception("批量获取用户信息接口报错：" + code));
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RxSingleUserBean, SingleSource<RxSingleOnceUserBean>>() {
                    @Override
                    public SingleSource<RxSingleOnceUserBean> apply(RxSingleUserBean rxSingleUserBean) throws Exception {
                        RxSingleOnceUserBean rxSingleOnceUserBean = new RxSingleOnceUserBean();
                        List<UserInfo> userInfos = rxSingleUserBean.userInfoList;
                        // Only the first profile and the first hat/gift entry are kept, since a
                        // single account was requested. Either field stays unset when its list is
                        // null or empty.
                        if (userInfos != null && userInfos.size() > 0) {
                            UserInfo userInfo = userInfos.get(0);
                            rxSingleOnceUserBean.micUserInfoBean = userInfoToMicInfo(userInfo);
                        }

                        List<MicUserHatGiftBean> micUserHatGiftBeans = rxSingleUserBean.micUserHatGiftBeanList;
                        if (micUserHatGiftBeans != null && micUserHatGiftBeans.size() > 0) {
                            rxSingleOnceUserBean.micUserHatGiftBean = rxSingleUserBean.micUserHatGiftBeanList.get(0);
                        }
                        return Single.just(rxSingleOnceUserBean);
                    }
                })
                .toObservable();
    }

    /**
     * 获取麦上用户的头饰，礼物数据最新数据
     */
    public Observable<SparseArray<RoomQueueInfo>> refreshMicUserHatGift() {

        // Collects the user id of every seat that has a user with a non-empty id. With no such
        // seat, it emits the map without any request.
        final SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        final int mMicQueueMemberMapLen = mMicQueueMemberMap.size();
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < mMicQueueMemberMapLen; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.userInfoBean != null
                    && !TextUtils.isEmpty(roomQueueInfo.userInfoBean.userId)) {
                accounts.add(roomQueueInfo.userInfoBean.userId);
            }
        }

        if (accounts.size() > 0) {
            return Single.create(new SingleOnSubscribe<List<MicUserHatGiftBean>>() {
                        @Override
                        public void subscribe(final SingleEmitter<List<MicUserHatGiftBean>> emitter) throws Exception {
                            ApiManage.getUserMicHatGift(accounts, new ResultCallback<List<MicUserHatGiftBean>>() {
                                @Override
                                public void onSuccess(List<MicUserHatGiftBean> response) {
                                    emitter.onSuccess(response);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    Logger.e("获取帽子礼物接口失败==" + msg);
                                    // Unlike the profile methods, a hat/gift failure here ends the
                                    // stream with an error, and the map is left unchanged.
                                    emitter.onError(new Exception("获取帽子礼物接口失败==" + code));
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<List<MicUserHatGiftBean>, SingleSource<SparseArray<RoomQueueInfo>>>() {
                        @Override
                        public SingleSource<SparseArray<RoomQueueInfo>> apply(List<MicUserHatGiftBean> micUserHatGiftBeans) throws Exception {
                            // step 先将所有头饰礼物置空
                            clearQueueUserHatGift();

                            if (micUserHatGiftBeans != null && micUserHatGiftBeans.size() > 0) {
                                for (MicUserHatGiftBean micUserHatGiftBean : micUserHatGiftBeans) {
                                    initQueueUserHatGift(micUserHatGiftBean);
                                }
                            }
                            return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                        }
                    })
                    .toObservable();
        }
        return Observable.just(AvRoomDataManager.get().mMicQueueMemberMap);
    }

    public void requestMicUserInfo() {
        // Gathers the ids of occupied seats the same way as refreshMicUserHatGift and requests
        // their profiles only when at least one exists.
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        int mMicQueueMemberMapLen = mMicQueueMemberMap.size();
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < mMicQueueMemberMapLen; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.userInfoBean != null
                    && !TextUtils.isEmpty(roomQueueInfo.userInfoBean.userId)) {
                accounts.add(roomQueueInfo.userInfoBean.userId);
            }
        }

        if (accounts.size() > 0) {
            ApiManage.getUsersInfo(accounts, new ResultCallback<List<UserInfo>>() {
                @Override
                public void onFail(int code, String msg) {

                }

                @Override
                public void onSuccess(List<UserInfo> userInfoList) {
                }
            });
        }
    }

    /**
     * 在上麦用户信息中，若包含的用户有变化，则更新上麦信息里面的更新信息。
     *
     * @param userInfo 单个用户
     */
    public boolean updateQueueUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }

        int len = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < len; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.userInfoBean == null) {
                continue;
            }
            if (roomQueueInfo.userInfoBean.isSameAccount(String.valueOf(userInfo.getUid()))) {
                roomQueueInfo.userInfoBean = userInfoToMicInfo(userInfo);
                roomQueueInfo.gender = userInfo.getGender();
                return true;
            }
        }

        return false;
    }


    /**
     * Emits how many returned profiles matched a seated user. For one account that is 1 if the
     * user is on a mic and 0 if not. An empty account emits 0 with no request. The room check runs
     * at subscribe time, as in the other methods.
     */
    public Observable<Integer> uploadMicUerInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return Observable.just(0);
        }
        final List<String> userUids = new ArrayList<>();
        userUids.add(account);

        return Single.create(new SingleOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<UserInfo>> emitter) throws Exception {
                if (AvRoomDataManager.get().mCurrentRoomInfo == null || ListUtils.isEmpty(userUids)) {
                    emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                    return;
                }

                ApiManage.getUsersInfo(userUids, new ResultCallback<List<UserInfo>>() {
                    @Override
                    public void onSuccess(List<UserInfo> userInfoList) {
                        emitter.onSuccess(userInfoList);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        emitter.onError(new Exception("批量获取用户信息接口报错：" + code));
                    }
                });
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<UserInfo>, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(List<UserInfo> userInfos) throws Exception {
                        int res = 0;
                        for (UserInfo userInfo : userInfos) {
                            if (updateQueueUserInfo(userInfo)) {
                                ++res;
                            }
                        }

                        return Single.just(res);
                    }
                })
                .toObservable();
    }

    /**
     * A synchronous overload that patches the seat from a profile the caller already has, with no
     * network call.
     */
    public boolean uploadMicUerInfo(UserInfo userInfo) {
        return updateQueueUserInfo(userInfo);
    }

}
