/*
 * Static wrappers for bean stock, trading stall, king list, fortune list and popup configuration
 * queries. Each one builds a service Observable, subscribes and disposes on the RxJava IO
 * scheduler, observes on the Android main thread and passes the stream to execute from
 * BaseMvpModel. These methods return void, so unlike the Disposable-returning calls in the other
 * API classes they give the caller no handle for a request in flight.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.market.bean.PodInfo;
import com.hi.xchat_core.room.bean.Fortune;
import com.hi.xchat_core.room.bean.KingRecord;
import com.hi.xchat_core.room.bean.Lottery;
import com.hi.xchat_core.room.bean.PopConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SeedBeanApi extends BaseMvpModel {

    /**
     * 种球子库存
     */
    public static void requestMyBeans(long uid, ResultCallback<List<Lottery>> callback) {
        // uid is the only argument; a list of Lottery items is handed to the callback.
        Observable<ServiceResult<List<Lottery>>> flowable = ApiManage.getServiceInstance()
                .requestMyBeans(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // execute is used instead of canCancleExecute, and whatever it produces is not returned to
        // the caller.
        execute(flowable, callback);
    }

    /**
     * 摊位详情
     */
    public static void findTradingGoods(long hiCoin, ResultCallback<PodInfo> callback) {
        // hiCoin is a long sent as the sole query value; the callback receives one PodInfo.
        Observable<ServiceResult<PodInfo>> flowable = ApiManage.getServiceInstance()
                .findTradingGoods(hiCoin)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }

    /**
     * 今日之王
     */
    public static void requestTodayKingList(int pageIndex, int pageSize, ResultCallback<KingRecord> callback) {
        // pageIndex and pageSize are forwarded unchanged, with no bounds check here.
        Observable<ServiceResult<KingRecord>> flowable = ApiManage.getServiceInstance()
                .requestTodayKingList(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }

    /**
     * 运势列表
     */
    public static void requestFortuneList(ResultCallback<List<Fortune>> callback) {
        Observable<ServiceResult<List<Fortune>>> flowable = ApiManage.getServiceInstance()
                .requestFortuneList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }

    /**
     * Takes no arguments and delivers the PopConfig to the callback on the main thread.
     */
    public static void requestPopConfig(ResultCallback<PopConfig> callback) {
        Observable<ServiceResult<PopConfig>> flowable = ApiManage.getServiceInstance()
                .requestPopConfig()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        execute(flowable, callback);
    }


}
