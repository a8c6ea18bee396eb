/*
 * Keeps an in-memory cache of user info keyed by uid string, plus a separate record of the
 * logged-in user. Single lookups report a cached entry at once and still refresh it from
 * ApiManage.getUsersInfo. Batch lookups return cached entries and request only the missing uids,
 * wrapped in an RxJava Single. Fetched users reach the map through putUserInfo, which skips null
 * users and uids of zero or below. getHttpCacheUserInfo falls back to mLoginInfo when the current
 * uid is not in the map.
 */
package com.hi.xchat_core.manager;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.callback.OnCacheUserCallback;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.orhanobut.logger.Logger;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserInfoCacheManager {
    /**
     * removeEldestEntry reads this on every insert, so changing it later changes the cap from the
     * next put.
     */
    public int maximumSize = 50;
    private static UserInfoCacheManager userInfoCacheManager;//暴露接口
    private UserInfoCacheManager() {
    }
    /**
     * Neither clearCache nor map eviction touches this, so the login user can still be found
     * through getHttpCacheUserInfo.
     */
    private UserInfo mLoginInfo = null;//登录用户信息 作为临时记录使用
    /**
     * Access order is on, so each get or put moves an entry to the newest end. When a new uid
     * pushes the size to 51, the entry read or written least recently is dropped.
     */
    public LinkedHashMap<String, UserInfo> mUserMap = new LinkedHashMap<String, UserInfo>(maximumSize, 0.75f, true) { //设置最大内存缓存容量
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            if (size() > maximumSize) {
                return true;
            } else {
                return false;
            }
        }
    };

    public static UserInfoCacheManager getInstance() {
        if (userInfoCacheManager == null) {
            synchronized (UserInfoCacheManager.class) {
                if (userInfoCacheManager==null) {
                    userInfoCacheManager = new UserInfoCacheManager();
                }
            }
        }
        return userInfoCacheManager;
    }


    /*******************************************Core数据操作**************************************************************/

    /**
     * 判断uid是否是登录用户uid
     */
    private boolean isLoginUid(long uid) {
        // Compares against the uid the auth core reports at call time.
        return CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()== uid;
    }

    /**
     * 清除缓存数据
     */
    public void clearCache() {
        mUserMap.clear();
    }

    /**
     * 获取缓存的用户并请求网络更新 对外统一调用
     * 获取单个用户信息，执行顺序：1.缓存有取缓存并回调；2.请求网络；3.缓存没有时用网络数据回调
     */
    public void getCacheUserAndHttpRefresh(long uid, OnCacheUserCallback cacheUserCallback) {
        // Only zero is turned away here; a negative uid is still requested, but putUserInfo will
        // not cache it.
        if (uid==0) {
            if(cacheUserCallback!=null){
                cacheUserCallback.onFail("\u7528\u6237id\u9519\u8bef");
            }
            return;
        }
        // A cache hit is reported at once; the network request still runs, and its result is
        // cached but not reported a second time.
        UserInfo userInfo=getHttpCacheUserInfo(String.valueOf(uid));
        if (userInfo!=null) {
            if(cacheUserCallback!=null){
                cacheUserCallback.onSuccess(userInfo);
            }
        }
        List<String> uids = new ArrayList<>();
        uids.add(String.valueOf(uid));
        ApiManage.getUsersInfo(uids, new ResultCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                // On a null or empty response neither callback fires, so a caller with no cache
                // hit gets no result.
                if (data == null || data.isEmpty()) return;
                    // Only the first returned user is used, since exactly one uid was requested.
                    UserInfo userInfoNew = data.get(0);
                    // Every fetched user enters mUserMap; the login user's record is also kept
                    // in mLoginInfo.
                    putUserInfo(userInfoNew);
                    if (isLoginUid(userInfoNew.getUid())) {
                        mLoginInfo = userInfoNew;
                    }
                    // 已用缓存回调过则不再回调
                    if(userInfo==null){
                        if(cacheUserCallback!=null){
                            cacheUserCallback.onSuccess(userInfoNew);
                        }
                    }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.e("\u66f4\u65b0\u7528\u6237\u63a5\u53e3\u4fe1\u606f\u62a5\u9519==code="+code);
                if(cacheUserCallback!=null){
                    cacheUserCallback.onFail(msg);
                }
            }
        });
    }

    /**
     * 从缓存获取用户信息
     *
     * @param strid
     * @return
     */
    public UserInfo getHttpCacheUserInfo(String strid) {
        if (TextUtils.isEmpty(strid)) {
            return null;
        }
        // If the current uid is 42 and "42" is missing from the map, mLoginInfo is returned, and
        // it can be null. Any other id is a map get, which also marks that entry as recently used.
        if (Objects.equals(strid, String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid())) &&(mUserMap.get(strid)==null  ) ) {
            return mLoginInfo;
        } else {
            return mUserMap.get(strid);
        }
    }

    /**
     * 判断数据是否缓存
     *
     * @param strid
     * @return
     */
    public boolean isContainsKey(String strid) {
        // containsKey does not change the map's access order.
        return mUserMap.containsKey(strid);
    }

    /**
     * 缓存用户数据
     *
     * @param userInfo
     */
    public void putUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUid() <= 0) {
            return;
        }
        mUserMap.put(String.valueOf(userInfo.getUid()), userInfo);
    }

    /**
     * 删除指定缓存的用户信息
     *
     * @param strid 用户ID
     */
    public void removeCacheUserInfo(String strid) {
        if (TextUtils.isEmpty(strid)) {
            return;
        }
        // Removing a key that is absent would do nothing, so this check only skips that call.
        if (mUserMap.containsKey(strid)) {
            mUserMap.remove(strid);
        }
    }

    /**
     * 请求更新用户信息并缓存到内存
     */
    public void requestUpdateUserInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        ApiManage.getUsersInfo(uids, new ResultCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                // Each returned user is cached, and the login user's record is replaced when that
                // user appears.
                for (UserInfo userInfoNew : data) {
                    putUserInfo(userInfoNew);
                    if (isLoginUid(userInfoNew.getUid())) {
                        mLoginInfo = userInfoNew;
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.e("\u66f4\u65b0\u7528\u6237\u63a5\u53e3\u4fe1\u606f\u62a5\u9519==code="+code);
            }
        });
    }


    /**
     * 批量获取用户信息
     * 本地缓存 -> 网络请求 -> 存储本地
     *
     * @param uids 用户 ID 列表
     * @return 用户信息列表
     */
    public Single<List<UserInfo>> requestUsersInfo(List<String> uids) {
        // Collects cache hits, which are returned as they are or merged with fetched users.
        List<UserInfo> result = new ArrayList<>();

        if (ListUtils.isEmpty(uids)) {
            return Single.just(result);
        }

        // 过滤掉已经存在的数据
        List<String> requestUids = new ArrayList<>();
        for (String uid : uids) {
            // A uid listed twice is handled twice: added twice from cache, or requested twice.
            if (mUserMap.containsKey(uid)) {
                result.add(getHttpCacheUserInfo(uid));
            } else {
                requestUids.add(uid);
            }
        }

        if (ListUtils.isEmpty(requestUids)) {
            return Single.just(result);
        }
        // The request starts only on subscription; it is subscribed on the io scheduler and
        // delivers on the Android main thread.
        return Single.create(
                new SingleOnSubscribe<List<UserInfo>>() {
                    @Override
                    public void subscribe(final SingleEmitter<List<UserInfo>> emitter) {
                        ApiManage.getUsersInfo(requestUids, new ResultCallback<List<UserInfo>>() {

                            @Override
                            public void onSuccess(List<UserInfo> userInfos) {
                                // 拿去一些用户转存到本地
                                for (UserInfo userInfo : userInfos) {
                                    putUserInfo(userInfo);
                                }

                                // Fetched users come first and cached ones after, so for uids [a,
                                // b, c] with only b cached the result is [a, c, b], if the server
                                // keeps its order.
                                userInfos.addAll(result);
                                emitter.onSuccess(userInfos);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                emitter.onError(new Exception("\u6279\u91cf\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u63a5\u53e3\u62a5\u9519\uff1a" + code));
                            }
                        });
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新用户信息到缓存和内存
     *
     * @param userInfo
     */
    public void updateUserInfo(UserInfo userInfo) {
        // A null user is ignored; otherwise the map and the user core are both updated, but
        // mLoginInfo is not.
        if (null != userInfo) {
            putUserInfo(userInfo);
            CoreEventBus.getCoreInstance(IUserCore.class).updateUserInfo(userInfo);
        }
    }




}
