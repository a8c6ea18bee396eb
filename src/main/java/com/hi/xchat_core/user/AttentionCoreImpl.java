/*
 * Loads one page of the accounts a user follows from fans/following. The request runs on an IO
 * thread and the list is delivered on the Android main thread. A failed call, a rejected result or
 * missing data each end the Single with an error.
 */
package com.hi.xchat_core.user;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.AttentionInfo;
import com.hi.xchat_framework.coremanager.CoreBase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AttentionCoreImpl extends CoreBase implements AttentionCore {

    private final Api api;

    public AttentionCoreImpl() {
        api = RxNet.create(Api.class);
    }

    @Override
    public Single<List<AttentionInfo>> getAttentionList(long uid, int page, int pageSize) {
        return api.getAttentionList(uid, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    // This runs on the main thread because map comes after observeOn. Throwing
                    // here turns the server message into the Single's error, while an empty list
                    // counts as success.
                    if (!result.isSuccess() || result.getData() == null) {
                        throw new Exception(result.getMessage());
                    }
                    return result.getData();
                });
    }

    interface Api {
        @GET("fans/following")
        Single<ServiceResult<List<AttentionInfo>>> getAttentionList(@Query("uid") long uid,
                                                                    @Query("pageNo") int pageNo,
                                                                    @Query("pageSize") int pageSize);
    }
}
