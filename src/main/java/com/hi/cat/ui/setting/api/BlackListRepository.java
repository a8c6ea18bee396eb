/*
 * Wraps the block-list HTTP endpoints as RxJava Singles. Each public call delegates to the
 * BlackListService created by RxNet, runs the request and its disposal on the io scheduler, and
 * delivers the result on the Android main thread, so subscribers can update views directly. Adding
 * and removing use one endpoint and differ only in the status value sent.
 */
package com.hi.cat.ui.setting.api;

import com.hi.cat.base.BaseModel;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Desc: 黑名单的数据请求
 */

public class BlackListRepository extends BaseModel {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static BlackListRepository instance;

    private BlackListService service = RxNet.create(BlackListService.class);

    private List<UserInfo> blackUsers = new ArrayList<>();

    /**
     * Both endpoints take the acting user as uid. setBlackStatus also takes the target user and a
     * status code.
     */
    public interface BlackListService {
        @POST("user/userSetBlack")
        Single<ServiceResult> setBlackStatus(@Query("uid") long uid, @Query("blackUid") long blackUid,
                                        @Query("status") int status);

        @GET("user/userGetBlack")
        Single<ServiceResult<List<UserInfo>>> fetchBlackList(@Query("uid") long uid);
    }

    public static BlackListRepository getInstance() {
        if (instance == null) {
            synchronized (BlackListRepository.class) {
                if (instance == null) {
                    instance = new BlackListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Sends status 1 for the pair (currentUid, uid). Like every call here, the request starts only
     * when the Single is subscribed.
     */
    public Single<ServiceResult> addBlack(long currentUid, long uid) {
        return service.setBlackStatus(currentUid, uid, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delivers the ServiceResult wrapper, so callers must check isSuccess before using the list.
     */
    public Single<ServiceResult<List<UserInfo>>> getBlackList(long uid) {
        return service.fetchBlackList(uid).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as addBlack, but sends status 2.
     */
    public Single<ServiceResult> removeBlack(long currentUid, long uid) {
        return service.setBlackStatus(currentUid, uid, 2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
