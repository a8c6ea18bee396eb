/*
 * Reads the IM SDK's blacklist of account ids and turns it into user profiles, and removes an
 * account from that blacklist; both are exposed as RxJava Singles that deliver on the Android main
 * thread. Profiles come from the SDK's local store when it holds one for every blacklisted
 * account. Otherwise one blocking fetch for the whole list runs on the io scheduler. The fetch and
 * the removal both turn a thrown exception, or any response code other than 200, into onError.
 * Callers share one instance obtained through getInstance.
 */
package com.hi.cat.ui.im.avtivity;

import com.hi.cat.libcommon.util.ListUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {

    private static BlackListManager instance;

    private BlackListManager() {

    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static BlackListManager getInstance() {
        if (instance == null) {
            synchronized (BlackListManager.class) {
                if (null == instance) {
                    instance = new BlackListManager();
                }
            }
        }
        return instance;
    }


    List<String> getBlackList2() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    public Single<List<NimUserInfo>> getBlackUserInfos() {
        // The blacklist read and the local profile lookup below run synchronously on the caller's
        // thread; only the server fetch is moved to the io scheduler.
        final List<String> blackList = getBlackList2();
        if (ListUtils.isEmpty(blackList))
            return Single.just((List<NimUserInfo>) new ArrayList<NimUserInfo>(1)).observeOn(AndroidSchedulers.mainThread());

        List<NimUserInfo> list = NIMClient.getService(UserService.class).getUserInfoList(blackList);

        // Equal sizes are taken to mean every blacklisted account is cached locally: 5 ids and 5
        // cached profiles skip the network, while 5 ids and 3 profiles fetch all 5 again.
        if (list.size() == blackList.size()) {
            return Single.just(list).observeOn(AndroidSchedulers.mainThread());
        }
        Single<List<NimUserInfo>> listz = Single.create((SingleOnSubscribe<List<NimUserInfo>>) emitter -> {
            RequestResult<List<NimUserInfo>> requestResult = NIMClient.syncRequest(NIMClient.getService(UserService.class).fetchUserInfo(blackList));

            Throwable exception = requestResult.exception;
            if (exception != null) {
                emitter.onError(exception);
            } else if (requestResult.code != 200) {
                emitter.onError(new Exception("错误码: " + requestResult.code));
            } else {
                emitter.onSuccess(requestResult.data);
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        return listz;
    }

    public Single<Boolean> removeFromBlackList2(final String account) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            RequestResult<Void> requestResult = NIMClient.syncRequest(NIMClient.getService(FriendService.class).removeFromBlackList(account));
            Throwable exception = requestResult.exception;
            if (exception != null) {

                emitter.onError(exception);
            } else if (requestResult.code != 200) {

                emitter.onError(new Exception("错误码: " + requestResult.code));
            } else {

                emitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
