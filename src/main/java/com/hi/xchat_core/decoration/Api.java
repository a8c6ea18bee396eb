/*
 * Declares Retrofit endpoints for listing, viewing, buying, using and gifting headwear, plus
 * sending a car. Each returns an RxJava Single wrapping a ServiceResult, and every parameter goes
 * into the query string, even on POST calls. IDs and paging values are all Strings, so callers
 * convert numbers first. Two GETs share the path v1/headwear and differ only in query parameters:
 * uid with page and pageSize returns a list, while headwearId returns one item.
 */
package com.hi.xchat_core.decoration;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.decoration.bean.HeadWearInfo;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Decoration
 */
public interface Api {

    /**
     * 获取商店头环信息列表
     */
    @GET("v1/headwear")
    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(@Query("uid") String uid, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 获取我的商店头环信息列表
     */
    @GET("v1/user/headwear")
    Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWear(@Query("uid") String uid);

    /**
     * 获取商店头环详细信息
     */
    @GET("v1/headwear")
    Single<ServiceResult<HeadWearInfo>> getHeadWearDetai(@Query("headwearId") String headwearId);

    /**
     * 获取商店头环购买订单列表
     */
    @GET("v1/headwear/bill")
    Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(@Query("uid") String uid, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 购买头环
     *
     * @param uid
     * @param headwearId
     * @param type       默认0，标识使用金额购买 1: 表示金额部分，2: 表示金额+礼物券部分
     */
    @POST("v1/headwear/buy")
    Single<ServiceResult<String>> buyMyHeadWear(@Query("uid") String uid,
        @Query("headwearId") String headwearId, @Query("type") String type,
        @Query("ticket") String ticket);

    /**
     * 使用我的头环
     */
    @POST("v1/user/headwear/use")
    Single<ServiceResult<String>> userMyHeadWear(@Query("uid") String uid, @Query("headwearId") String headwearId, @Query("ticket") String ticket);

    /**
     * 赠送头环
     */
    @POST("v1/headwear/donate")
    Single<ServiceResult<String>> sendHeadWear(@Query("uid") String uid, @Query("headwearId") String headwearId, @Query("targetUid") String targetUid, @Query("ticket") String ticket);

    /**
     * Sends a car to targetUid under a path outside v1; like the headwear POSTs, it passes uid and
     * ticket as query parameters.
     */
    @POST("car/pay/giveByGold")
    Single<ServiceResult<String>> sendCar(@Query("uid") String uid, @Query("carId") String carId,
        @Query("targetUid") String targetUid, @Query("ticket") String ticket);
}
