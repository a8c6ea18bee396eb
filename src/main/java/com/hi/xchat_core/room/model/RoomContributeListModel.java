/*
 * Reads the contribution rankings of whichever room AvRoomDataManager reports as current: either
 * the summary of all lists, or one list chosen by type and date. The model is one lazily created
 * shared instance. Both calls return the Api's Single as is, with no scheduler or result transform
 * applied here.
 */
package com.hi.xchat_core.room.model;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.room.bean.RoomContributeDataInfo;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 房间贡献榜
 */
public class RoomContributeListModel extends BaseMvpModel {
    private static RoomContributeListModel model;
    private final Api api = RxNet.create(Api.class);

    public static RoomContributeListModel get() {
        if (model == null) {
            model = new RoomContributeListModel();
        }
        return model;
    }

    /**
     * 当前房间的榜单汇总
     */
    public Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary() {
        // The room uid is read when this method is called, so a Single built before a room switch
        // still queries the old room.
        return api.getRankingSummary(AvRoomDataManager.get().getCurrentRoomUId());
    }

    /**
     * 当前房间某一榜单，wealthTag 为榜单类型，dateStr 为日期
     */
    public Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int wealthTag, String dateStr) {
        return api.getSingleRoomRanking(AvRoomDataManager.get().getCurrentRoomUId(), wealthTag, dateStr);
    }

    interface Api {
        @GET("room/ranking/summary")
        Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary(@Query("roomUid") long roomUid);

        @GET("room/ranking")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(@Query("roomUid") long roomUid, @Query("type") int type, @Query("date") String date);
    }
}
