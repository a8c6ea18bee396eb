/*
 * Retrofit declarations for the force-update check, treasure box draws, key purchases, prize lists
 * and a user's prize records. Each call returns a Single of ServiceResult, built for whatever
 * client RxNet supplies.
 */
package com.hi.xchat_core.room;

import com.hi.xchat_core.bean.ForceUpdateInfo;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.room.bean.KeyInfo;
import com.hi.xchat_core.room.bean.OpenBoxResult;
import com.hi.xchat_core.room.bean.PrizeInfo;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 宝箱与强制更新接口
 */
public interface Api {

    @GET("client/forceUpdate")
    Single<ServiceResult<ForceUpdateInfo>> getForceUpdateInfo();

    /**
     * openBox posts all five values as form fields.
     */
    @FormUrlEncoded
    @POST("box/draw")
    Single<ServiceResult<OpenBoxResult>> openBox(@Field("keyNum") int keyNum, @Field("sendMessage") boolean sendMessage,
                                                 @Field("uid") long uid, @Field("roomUid") long roomUid, @Field("type") int type);

    /**
     * buyKey sends containerId in the URL query, while its other arguments travel in the form
     * body.
     */
    @FormUrlEncoded
    @POST("box/buykey")
    Single<ServiceResult<KeyInfo>> buyKey(@Field("keyNum") int keyNum, @Field("uid") long uid, @Field("type") int type, @Query("containerId") int containerId);

    @GET("box/prizes")
    Single<ServiceResult<List<PrizeInfo>>> getPrizes(@Query("type") int type);

    /**
     * The user's own draws: the luck records of one uid, newest first.
     */
    @GET("luck/record")
    Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("id") String uid, @Query("page") int page, @Query("pageSize") int pageSize);
}
