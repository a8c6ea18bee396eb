/*
 * Provides a lazily created singleton that answers friend queries from NIM's FriendService and
 * fetches friends' full profiles from the server. Construction registers a friend-change observer
 * that removes recent contacts of deleted friends and then pushes a relationship event. Profile
 * loading pages the local friend account list, joins each page's accounts with commas and requests
 * them from /user/list, emitting the result on the main thread.
 */
package com.hi.xchat_core.im.friend;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.result.UserListResult;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RelationShipEvent;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IMFriendModel extends BaseMvpModel {
    private Api api;

    private IMFriendModel() {
        api = RxNet.create(Api.class);
        //监听好友关系变化
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify notify) {
                List<String> myDeleteFriendList = notify.getDeletedFriends();
                if (myDeleteFriendList != null && myDeleteFriendList.size() > 0) {
                    for (int i = 0; i < myDeleteFriendList.size(); i++) {
                        //删除好友时移除对应的最近联系人
                        CoreEventBus.getCoreInstance(IIMMessageCore.class).deleteRecentContact(myDeleteFriendList.get(i));
                    }
                }
                //发出好友关系变化通知
                IMNetEaseManager.get().getRelationShipEventObservable().onNext(
                        new RelationShipEvent().setEvent(2)
                                .setAccounts(getMyFriendsAccounts()));
            }
        }, true);
    }

    private static IMFriendModel model;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }

    /**
     * 获取所有好友信息
     */
    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        // Requests everything as one page whose size equals the friend count, e.g. 25 friends
        // gives page 1 of size 25, covering indices 0 to 24; with no friends it fails at once
        // instead of returning an empty list.
        if (getMyFriendsAccounts().size() < 1) {
            return Single.error(new Throwable("没有好友."));
        }
        return getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    /**
     * 获取我的好友帐号列表
     *
     * @return accounts
     */
    public List<String> getMyFriendsAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();

    }

    /**
     * 判断一个帐号是不是我的好友
     *
     * @param account
     * @return true 是好友，false 不是好友
     */
    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);

    }

    /**
     * 分页获取用户信息
     *
     * @param page
     * @param pageSize
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(int page, int pageSize) {
        // These checks throw synchronously at call time, before any Single is created, rather than
        // being delivered through onError.
        if (page < 1) {
            throw new IllegalArgumentException("页码从1开始");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("每页大小必须大于1 pageSize >= 1");
        }
        return Single.create((SingleOnSubscribe<List<UserInfo>>) emitter -> {
            List<String> accounts = getMyFriendsAccounts();
            if (accounts.size() < 1) {
                emitter.onSuccess(new ArrayList<UserInfo>());
            } else {
                // With 25 accounts and pageSize 10, page 2 covers indices 10 to 19; page 3's end
                // of 30 is clamped to 25; page 4 starts at 30, past the last index 24, and emits
                // an empty list.
                int start = (page - 1) * pageSize;
                int end = page * pageSize;
                if (start > accounts.size() - 1) {
                    emitter.onSuccess(new ArrayList<UserInfo>());
                    return;
                }
                List<String> list = accounts.subList(start,
                        end > accounts.size() ? accounts.size() : end);
                // The uids parameter is the page's accounts joined by commas with no trailing
                // separator, for example a,b,c.
                StringBuilder uids = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    uids.append(list.get(i));
                    if (i < list.size() - 1) {
                        uids.append(",");
                    }
                }
                // Each outcome is forwarded to the outer emitter: a transport error as it is, a
                // successful result's data as the value, and an unsuccessful result as a Throwable
                // with the server message.
                api.getUserInfoListByUids(uids.toString())
                        .subscribe(new io.reactivex.functions.BiConsumer<UserListResult, Throwable>() {
                            @Override
                            public void accept(UserListResult userListResult, Throwable throwable) throws Exception {
                                if(throwable!=null){
                                    emitter.onError( throwable );
                                    return;
                                }
                                if (userListResult.isSuccess()) {
                                    emitter.onSuccess( userListResult.getData());
                                }else{
                                    emitter.onError( new Throwable( userListResult.getMessage()));
                                }
                            }
                        });

            }
        }).subscribeOn( io.reactivex.schedulers.Schedulers.io()).observeOn( AndroidSchedulers.mainThread());
    }


    private interface Api {
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);
    }
}
