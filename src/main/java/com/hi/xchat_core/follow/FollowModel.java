/*
 * Lazily created model for follow queries that wraps the RxNet follow API.
 */
package com.hi.xchat_core.follow;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.BaseMvpModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 关注
 */
public class FollowModel extends BaseMvpModel {
    private static FollowModel model;
    private final Api api = RxNet.create(Api.class);

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static FollowModel get() {
        if (model == null) {
            model = new FollowModel();
        }
        return model;
    }

    /**
     * uid 是否已关注 likedUid
     */
    public Single<ServiceResult<Boolean>> isFollowed(long uid, long likedUid) {
        // Passes the raw call through the inherited Transformer before handing it to the caller.
        return api.isFollowed(uid, likedUid).compose(new Transformer<>());
    }

    interface Api {
        /**
         * The isLikeUid query parameter carries likedUid. The answer's data is the boolean follow
         * state.
         */
        @GET("fans/islike")
        Single<ServiceResult<Boolean>> isFollowed(@Query("uid") long uid, @Query("isLikeUid") long isLikeUid);
    }
}
