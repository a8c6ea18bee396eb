/*
 * Backs the room settings screen. Charm info and room info go through ApiManage callbacks, while
 * the tag list, cover and room details use this model's interface and return Singles. The tag list
 * and room update unwrap the ServiceResult into its data, whereas the cover update hands the whole
 * ServiceResult back. Both update calls post form fields to the same room/update path.
 */
package com.hi.xchat_core.room.model;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.home.bean.TabInfo;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间设置
 */
public class RoomSettingModel extends BaseMvpModel {
    private final Api api = RxNet.create(Api.class);

    public void requestCharmInfo(long roomUid, long uid, ResultCallback<CharmValueBean> callback) {
        ApiManage.requestCharmInfo(roomUid, uid, callback);
    }

    public void requestRoomInfoFromService(String roomUid, ResultCallback<RoomInfo> callback) {
        ApiManage.getRoomGet(roomUid, callback);
    }

    /**
     * 全部房间标签
     */
    public Single<List<TabInfo>> requestTagAll(String ticket) {
        // The ticket is sent as a query parameter; as the return type shows, handleBeanData turns
        // ServiceResult<List<TabInfo>> into the bare list.
        return api.requestTagAll(ticket).compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    public Single<ServiceResult<Object>> updateRoomCover(long roomUid, String coverUrl) {
        // Sends only roomUid and coverUrl, so this form carries just those two fields and no other
        // room settings.
        return api.updateRoomCover(roomUid, coverUrl).compose(new Transformer<>());
    }

    public Single<RoomInfo> updateRoomInfo(String title, String roomDesc, String roomPwd, String roomTag, int tagId,
                                           long roomUid, boolean hasAnimationEffect, int type, String backPic, int micType) {
        // Arguments are passed in the same order as the Api method's fields. Swapping two Strings
        // such as title and roomDesc would still compile but post them under the wrong keys. The
        // boolean goes out as true or false.
        return api.updateRoomInfo(title, roomDesc, roomPwd, roomTag, tagId, roomUid, hasAnimationEffect, type, backPic, micType)
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    interface Api {
        @GET("room/tag/all")
        Single<ServiceResult<List<TabInfo>>> requestTagAll(@Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<Object>> updateRoomCover(@Field("roomUid") long roomUid, @Field("coverUrl") String coverUrl);

        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title, @Field("roomDesc") String roomDesc,
                                                       @Field("roomPwd") String roomPwd, @Field("roomTag") String roomTag,
                                                       @Field("tagId") int tagId, @Field("roomUid") long roomUid,
                                                       @Field("hasAnimationEffect") boolean hasAnimationEffect, @Field("type") int type,
                                                       @Field("backPic") String backPic, @Field("micType") int micType);
    }
}
