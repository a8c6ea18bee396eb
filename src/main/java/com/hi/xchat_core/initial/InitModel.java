/*
 * Fetches startup configuration from client/init and caches it. init sends the request.
 * cacheInitData stores the whole InitInfo as JSON in SharedPreferences and passes noble rights,
 * noble resources and face data to their managers. getSplashData later reads the splash section
 * back from that JSON. A second endpoint lists startup images, and both requests go through
 * BaseMvpModel's Transformer.
 */
package com.hi.xchat_core.initial;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.initial.bean.ImageInit;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.noble.NobleDataManager;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * 启动初始化数据：闪屏、兑换率、贵族资源等，结果缓存在本地
 */
public class InitModel extends BaseMvpModel {
    private static final String KEY_INIT_INFO = "key_init_info";
    private static InitModel model;
    /**
     * Retrofit interface built once for each InitModel instance.
     */
    private final Api api = RxNet.create(Api.class);

    public static InitModel get() {
        if (model == null) {
            model = new InitModel();
        }
        return model;
    }

    public Single<ServiceResult<InitInfo>> inits() {
        // The Transformer applies the shared thread switching before subscribers see the result.
        return api.inits().compose(new Transformer<>());
    }

    /**
     * 重新请求初始化数据，isCache 为 true 时缓存结果
     */
    public void init(boolean isCache) {
        // Fire-and-forget: errors (throwable set, result null) are dropped, and when isCache is
        // false the result is discarded too.
        inits().subscribe((result, throwable) -> {
            // Only a successful response with data is cached; a failed or empty response leaves
            // the previous cache in place.
            if (isCache && result != null && result.isSuccess() && result.getData() != null) {
                cacheInitData(result.getData());
            }
        });
    }

    public void cacheInitData(InitInfo initInfo) {
        // Stored under the single KEY_INIT_INFO key, which getSplashData reads back.
        SharedPreferenceUtils.put(KEY_INIT_INFO, new Gson().toJson(initInfo));
        NobleDataManager.get().setOnlineRights(initInfo.getRights());
        NobleDataManager.get().setOnlineConfigs(initInfo.getNobleResource());
        // Faces are reloaded only when the response carries face data; otherwise the face core is
        // not called.
        if (initInfo.getFaceJson() != null) {
            CoreEventBus.getCoreInstance(IFaceCore.class).loadFaces(initInfo.getFaceJson());
        }
    }

    /**
     * 上次缓存的闪屏页数据，没有时为 null
     */
    public SplashComponent getSplashData() {
        // The empty default means nothing has been cached yet, so the method returns null.
        String json = (String) SharedPreferenceUtils.get(KEY_INIT_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parses the whole cached InitInfo on each call just to return its splash part, which can
        // itself be null.
        return new Gson().fromJson(json, InitInfo.class).getSplashVo();
    }

    public Single<ServiceResult<List<ImageInit>>> loadImagesList() {
        return api.loadImagesList().compose(new Transformer<>());
    }

    /**
     * Retrofit declarations for the two GET endpoints used above.
     */
    interface Api {
        @GET("client/init")
        Single<ServiceResult<InitInfo>> inits();

        @GET("client/images")
        Single<ServiceResult<List<ImageInit>>> loadImagesList();
    }
}
