/*
 * Keeps user profiles in an in-memory map keyed by uid, fills it from the server and reports
 * results to IUserClient listeners. A login event fetches the signed-in user's profile, and a
 * logout clears the map. Profiles from the login fetch, updates and completion pass through
 * updateUserInfo, which also announces onCurrentUserInfoUpdate for the signed-in uid; getUserInfo
 * stores its result without announcing it. Requests run on an IO thread and their results are
 * handled on the Android main thread.
 */
package com.hi.xchat_core.user;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UserCoreImpl extends CoreBase implements IUserCore {

    private final Api api;
    /**
     * ConcurrentHashMap lets cache reads from any thread run alongside the main-thread writes. It
     * rejects null values, and every put here follows a null-data check.
     */
    private final Map<Long, UserInfo> userInfoCache = new ConcurrentHashMap<>();

    public UserCoreImpl() {
        api = RxNet.create(Api.class);
        // 登录成功后取当前用户信息，退出时清缓存
        CoreEventBus.registerObject(this);
    }

    /**
     * A failed request or missing data reports onCurrentUserInfoUpdateFail. A new user gets
     * onNeedCompleteInfo and is not cached, so getCacheLoginUserInfo stays null until
     * requestCompleteUserInfo succeeds. Otherwise the profile is cached and announced.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        api.getUserInfo(String.valueOf(accountInfo.getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IUserClient.class, "onCurrentUserInfoUpdateFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<UserInfo> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            notifyClients(IUserClient.class, "onCurrentUserInfoUpdateFail", result.getMessage());
                        } else if (result.getData().isNewUser()) {
                            notifyClients(IUserClient.class, "onNeedCompleteInfo");
                        } else {
                            updateUserInfo(result.getData());
                        }
                    }
                });
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Drops every cached profile, other users' included, so nothing from the old session is
        // returned after the next login.
        userInfoCache.clear();
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        // Returns null until onLogin's fetch has stored the profile, and for a new user until
        // completion succeeds.
        return userInfoCache.get(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return getCacheUserInfoByUid(uid, false);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh) {
        UserInfo userInfo = userInfoCache.get(uid);
        // On a miss with refresh, this starts a fetch whose result only lands in the cache. Its
        // errors are ignored, and this call still returns null. Example: (42, true) returns null
        // at once, and after the response (42, false) returns the profile.
        if (userInfo == null && refresh) {
            getUserInfo(String.valueOf(uid)).subscribe((info, throwable) -> {
            });
        }
        return userInfo;
    }

    @Override
    public Single<UserInfo> getUserInfo(String uid) {
        return api.getUserInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (!result.isSuccess() || result.getData() == null) {
                        throw new Exception(result.getMessage());
                    }
                    // Keyed by the uid in the response, not by the string argument, and written on
                    // the main thread because map follows observeOn.
                    userInfoCache.put(result.getData().getUid(), result.getData());
                    return result.getData();
                });
    }

    @Override
    public void requestUserInfo(long uid) {
        // Errors and null results are dropped without notice. The profile is already cached by
        // getUserInfo before onRequestUserInfo fires.
        getUserInfo(String.valueOf(uid)).subscribe((info, throwable) -> {
            if (info != null) {
                notifyClients(IUserClient.class, "onRequestUserInfo", info);
            }
        });
    }

    @Override
    public void requestUpdateUserInfo(UserInfo userInfo, ResultCallback<UserInfo> callback) {
        // Every profile field is sent as a query parameter of the POST, with birth converted by
        // birth(). The Api's parameter order must match these arguments.
        api.updateUserInfo(userInfo.getNick(), userInfo.getAvatar(), userInfo.getGender(), birth(userInfo),
                userInfo.getSignture(), userInfo.getUserVoice(), userInfo.getVoiceDura(), userInfo.getUserDesc(),
                userInfo.getRegion(), userInfo.getEmotionState(), userInfo.getConstellation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        // Network failures report code -1; server rejections below pass on the
                        // server's own code.
                        fail(-1, error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<UserInfo> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            fail(result.getCode(), result.getMessage());
                            return;
                        }
                        // Order matters to listeners. The cache is updated first, which may fire
                        // onCurrentUserInfoUpdate; then onRequestUserInfoUpdate fires, then the
                        // optional callback.
                        updateUserInfo(result.getData());
                        notifyClients(IUserClient.class, "onRequestUserInfoUpdate", result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }

                    // A single failure path, so listeners and the callback get the same message.
                    private void fail(int code, String message) {
                        notifyClients(IUserClient.class, "onRequestUserInfoUpdateError", message);
                        if (callback != null) {
                            callback.onFail(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String channel, String inviteUid, String roomUid) {
        // An empty channel, inviteUid or roomUid becomes null, so Retrofit leaves that parameter
        // out instead of sending an empty value.
        api.completeUserInfo(userInfo.getNick(), userInfo.getAvatar(), userInfo.getGender(), birth(userInfo),
                TextUtils.isEmpty(channel) ? null : channel, TextUtils.isEmpty(inviteUid) ? null : inviteUid,
                TextUtils.isEmpty(roomUid) ? null : roomUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<UserInfo> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", result.getMessage());
                            return;
                        }
                        // Listeners hear onCurrentUserInfoComplete before the cache is updated, so
                        // the cache may not hold the new profile during that call.
                        // onCurrentUserInfoUpdate follows for the current uid.
                        notifyClients(IUserClient.class, "onCurrentUserInfoComplete", result.getData());
                        updateUserInfo(result.getData());
                    }
                });
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // Replaces any earlier entry for the uid; other users' profiles are cached without a
        // notification.
        userInfoCache.put(userInfo.getUid(), userInfo);
        if (userInfo.getUid() == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
            notifyClients(IUserClient.class, "onCurrentUserInfoUpdate", userInfo);
        }
    }

    /**
     * 界面改生日时只填 birthStr（yyyy-MM-dd，编辑资料页写 yyyy.MM.dd），接口要毫秒数
     */
    private static long birth(UserInfo userInfo) {
        // Example: "1995.06.01" becomes "1995-06-01" and parses to midnight of that day in the
        // device's default time zone. The parser is lenient, so "1995-13-01" rolls over to
        // 1996-01-01. A null or unparsable birthStr throws, and the stored birth millis are sent
        // instead.
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(userInfo.getBirthStr().replace('.', '-')).getTime();
        } catch (Exception e) {
            return userInfo.getBirth();
        }
    }

    interface Api {

        @GET("user/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("uid") String uid);

        /**
         * Parameter order pairs with the arguments in requestUpdateUserInfo; the emotion key
         * receives getEmotionState().
         */
        @POST("user/update")
        Single<ServiceResult<UserInfo>> updateUserInfo(@Query("nick") String nick,
                                                       @Query("avatar") String avatar,
                                                       @Query("gender") int gender,
                                                       @Query("birth") long birth,
                                                       @Query("signture") String signture,
                                                       @Query("userVoice") String userVoice,
                                                       @Query("voiceDura") int voiceDura,
                                                       @Query("userDesc") String userDesc,
                                                       @Query("region") String region,
                                                       @Query("emotion") int emotion,
                                                       @Query("constellation") String constellation);

        /**
         * channel, inviteUid and roomUid may be null, and a null one is then left out of the
         * request.
         */
        @POST("user/complete")
        Single<ServiceResult<UserInfo>> completeUserInfo(@Query("nick") String nick,
                                                         @Query("avatar") String avatar,
                                                         @Query("gender") int gender,
                                                         @Query("birth") long birth,
                                                         @Query("channel") String channel,
                                                         @Query("inviteUid") String inviteUid,
                                                         @Query("roomUid") String roomUid);
    }
}
