/*
 * Wraps three paged user-list queries, room search, following list and fans list, and returns each
 * server ServiceResult as an Observable. Every public method forwards its string arguments
 * unchanged to the Api created once in the constructor. Each call then runs the request on the io
 * scheduler and delivers results on the Android main thread, so subscribers may update views
 * directly.
 */
package com.hi.xchat_core.market.model;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.FansListInfo;
import com.hi.xchat_core.user.bean.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SearchModel {

    /**
     * Created once per model through RxNet.
     */
    private final Api api;

    /**
     * The Api instance is the only state; it is created here and reused by every call.
     */
    public SearchModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * 获取关注列表
     */
    public Observable<ServiceResult<List<UserInfo>>> getAttentions(String uid, String keyword, String pageSize, String pageNo) {
        // The request is run on io and disposed on io; observeOn comes last, so downstream
        // operators and subscribers run on the main thread.
        return api.getAttentions(uid, keyword, pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取粉丝列表
     */
    public Observable<ServiceResult<FansListInfo>> getFansList(String uid, String keyword, String pageSize, String pageNo){
        // Unlike the following list, the fans response is wrapped in FansListInfo, which adds a
        // page count.
        return api.getFansList(uid, keyword, pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 搜索
     */
    public Observable<ServiceResult<List<UserInfo>>> searchUsers(String uid, String key, String pageSize, String pageNo) {
        // The search term goes out as query parameter "key" to /search/room, while the two list
        // calls name it "keyword"; pageSize and pageNo are sent as the given text.
        return api.searchUsers(uid, key, pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * These paths begin with a slash, so Retrofit resolves them against the host root rather than
     * any base-URL path, unlike ShoppingModel's relative paths.
     */
    interface Api {

        @GET("/search/room")
        Observable<ServiceResult<List<UserInfo>>> searchUsers(
                @Query("uid") String uid,
                @Query("key") String key,
                @Query("pageSize") String pageSize,
                @Query("pageNo") String pageNo
        );
        /**
         * 关注列表
         */
        @GET("/fans/following")
        Observable<ServiceResult<List<UserInfo>>> getAttentions(
                @Query("uid") String uid,
                @Query("keyword") String keyword,
                @Query("pageSize") String pageSize,
                @Query("pageNo") String pageNo
        );


        /**
         * 获取粉丝列表
         */
        @GET("/fans/fanslist")
        Observable<ServiceResult<FansListInfo>> getFansList(
                @Query("uid") String uid,
                @Query("keyword") String keyword,
                @Query("pageSize") String pageSize,
                @Query("pageNo") String pageNo
        );

    }

}
