/*
 * Static wrappers serve the home screen: the room index config, rooms by category or page, hot
 * room details, online room members, banners, the follow list, new comer status and decoration
 * lists. Each one builds a call on the ApiManage service, subscribes on the IO scheduler, observes
 * on the main thread and passes the stream with the caller's ResultCallback to the inherited
 * execute or canCancleExecute. Methods using canCancleExecute return its Disposable so a screen
 * can stop the request; the execute ones return nothing. No method keeps state, checks its
 * arguments or changes the result it passes on.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.FollowInfo;
import com.hi.xchat_core.home.bean.HomeHotRoomBean;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.bean.NewComerBean;
import com.hi.xchat_core.home.bean.RoomIndex;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.MineDecorationResponse;
import com.hi.xchat_core.room.bean.OnlineChatMember;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 主页相关接口
 */
public class HomeApi extends BaseMvpModel {
    /**
     * 获取主页配置
     */
    public static void requestHomeList(ResultCallback<RoomIndex> callback) {
        // Reads the index from getRoomIndexConfig; getHomePage below yields the same RoomIndex
        // type from a different endpoint.
        execute(ApiManage.getServiceInstance().getRoomIndexConfig()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 根据分类id获取房间列表
     *
     * @param categoryId 分类id
     */
    public static void requestCategoryList(String categoryId, int page, int pageSize, ResultCallback<List<HomeRoom>> callback) {
        // categoryId, page and pageSize go through unchanged, so the first page number and the
        // page length are settled between caller and server.
        execute(ApiManage.getServiceInstance().getCategoryRooms(categoryId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取首页房间列表
     *
     * @param callback ResultCallback<List<HomeRoom>>
     */
    public static Disposable getPersonRooms(int page, int pageSize, ResultCallback<List<HomeRoom>> callback) {
        // Uses the same paging arguments as requestCategoryList, but this one can be stopped
        // through the returned Disposable.
        return canCancleExecute(ApiManage.getServiceInstance().getPersonRooms(page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取热门房间用户信息
     *
     * @param roomId     房间id
     * @return Disposable
     */
    public static Disposable getHotRoomInfo(String roomId, ResultCallback<HomeHotRoomBean> callback) {
        // Maps to the service's getHomePageHotRoomInfo call for the one room id given.
        return canCancleExecute(ApiManage.getServiceInstance().getHomePageHotRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 将房间人数分页获取
     * @param roomUid 房间id
     * @param page 页码
     * @param callback 回调接口
     */
    public static void requestUserOnlineUsers(long roomUid, int page, int pageSize, ResultCallback<List<OnlineChatMember>> callback) {
        // roomUid is a long here while other room ids in this class are strings; it is sent as is,
        // with page and pageSize.
        execute(ApiManage.getServiceInstance().getOnlineUsers(roomUid, page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }


    /**
     * 获取首页轮播图
     */
    public static Disposable getActivityBanner(int type, ResultCallback<List<BannerInfo>> callback) {
        // type selects which banner set the server returns and is forwarded unchanged.
        return canCancleExecute(ApiManage.getServiceInstance().getActivityBanner(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 我的主播
     */
    public static Disposable getFollowPlaying(ResultCallback<List<FollowInfo>> callback) {
        return canCancleExecute(ApiManage.getServiceInstance().getFollowPlaying()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }


    public static Disposable getHomePage(ResultCallback<RoomIndex> callback){
        // Fetches RoomIndex from the getHomePage endpoint, unlike requestHomeList, and this one
        // can be cancelled.
        return canCancleExecute(ApiManage.getServiceInstance().getHomePage()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    public static Disposable getDecorationList(String uid,int userSelected, int page, ResultCallback<List<Decoration>> callback){
        // uid, userSelected and page go to the service as given; no page size is sent, so the
        // server decides how many items a page holds.
        return canCancleExecute(ApiManage.getServiceInstance().getDecorationList(uid, userSelected, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取新人活动的信息
     */
    public static Disposable getNewComerStatus(ResultCallback<NewComerBean> callback) {
        // Takes no arguments and returns a cancelable handle for the new comer status request.
        return canCancleExecute(ApiManage.getServiceInstance().getNewComerStatus()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }


    /**
     * @param uid    用户uid
     * @param type   分类类型
     * @param callback 回调
     */
    public static Disposable getMineClassifyDecorationList(String uid,int type, ResultCallback<List<Decoration>> callback){
        // type picks the decoration class and the result is a flat list, unlike
        // getMineAllDecorationList, which returns a MineDecorationResponse.
        return canCancleExecute(ApiManage.getServiceInstance().getMineClassifyDecorationList(uid, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /** 获取我的装饰列表
     * @param uid 用户uid
     * @return 返回 Disposable
     */
    public static Disposable getMineAllDecorationList(String uid, ResultCallback<MineDecorationResponse> callback) {
        // Only uid is sent; the whole decoration set comes back in a single
        // MineDecorationResponse.
        return canCancleExecute(ApiManage.getServiceInstance().getMineAllDecorationList(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }



}
