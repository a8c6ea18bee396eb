/*
 * Implements following through one Retrofit API created with RxNet. praise and cancelPraise share
 * like, and differ only in the type sent and the client callbacks named. Each request runs on the
 * io scheduler and its result arrives on the main thread, where it is announced to IPraiseClient
 * listeners by method name. Transport failures and replies whose success flag is false both go to
 * the failure callback.
 */
package com.hi.xchat_core.praise;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PraiseCoreImpl extends CoreBase implements IPraiseCore {

    /**
     * Built once in the constructor and reused for every request.
     */
    private final Api api;

    public PraiseCoreImpl() {
        api = RxNet.create(Api.class);
    }

    @Override
    public void praise(long likedUid) {
        like(likedUid, 1, "onPraise", "onPraiseFaith");
    }

    @Override
    public void cancelPraise(long canceledUid) {
        like(canceledUid, 2, "onCanceledPraise", "onCanceledPraiseFaith");
    }

    /**
     * @param type 1 关注  2 取消关注
     */
    private void like(long likedUid, int type, String success, String fail) {
        // The acting user is always the logged-in uid from IAuthCore; callers only choose the
        // target.
        api.like(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), likedUid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<String>>() {
                    @Override
                    public void onFail(RequestError error) {
                        // success and fail are IPraiseClient method names, so each string must
                        // match a method there exactly.
                        notifyClients(IPraiseClient.class, fail, error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<String> result) {
                        if (result.isSuccess()) {
                            // Success reports the target uid, so listeners can tell which user
                            // changed.
                            notifyClients(IPraiseClient.class, success, likedUid);
                        } else {
                            notifyClients(IPraiseClient.class, fail, result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void isPraised(long uid, long isLikeUid) {
        api.isLike(uid, isLikeUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<Boolean>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IPraiseClient.class, "onIsLikedFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<Boolean> result) {
                        // A success reply without data counts as a failure, so onIsLiked never
                        // gets a null Boolean.
                        if (result.isSuccess() && result.getData() != null) {
                            // The checked uid, isLikeUid, is passed back, not the asking uid.
                            notifyClients(IPraiseClient.class, "onIsLiked", result.getData(), isLikeUid);
                        } else {
                            notifyClients(IPraiseClient.class, "onIsLikedFail", result.getMessage());
                        }
                    }
                });
    }

    interface Api {
        /**
         * The parameters go in the URL query even though this is a POST.
         */
        @POST("fans/like")
        Single<ServiceResult<String>> like(@Query("uid") long uid, @Query("likedUid") long likedUid, @Query("type") int type);

        @GET("fans/islike")
        Single<ServiceResult<Boolean>> isLike(@Query("uid") long uid, @Query("isLikeUid") long isLikeUid);
    }
}
