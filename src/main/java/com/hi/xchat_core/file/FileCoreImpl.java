/*
 * Uploads a file in two steps. A token request goes through the app's RxNet client, then the raw
 * bytes are posted to the upload address that answer names. uploadFile builds this as a Single
 * that starts on the io scheduler. Both upload overloads observe it on the main thread; one
 * broadcasts to IFileCoreClient listeners by method name, and the other calls a ResultCallback.
 * Each answer passes through data, which turns a failed or empty answer into an error. The upload
 * client is created lazily once and then shared.
 */
package com.hi.xchat_core.file;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.net.rxnet.gson.AppGsonConverterFactory;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_framework.coremanager.CoreBase;

import java.io.File;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 先经 app 的接口取上传凭证，再把文件原样 POST 到上传地址（不走加密参数的客户端）
 */
public class FileCoreImpl extends CoreBase implements IFileCore {

    private final Api api;
    /**
     * Created on first use by uploadApi(); read it only through that method.
     */
    private UploadApi uploadApi;

    public FileCoreImpl() {
        api = RxNet.create(Api.class);
    }

    @Override
    public void upload(File file) {
        uploadFile(file.getAbsolutePath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((url, throwable) -> {
                    // RxJava rejects a null returned from map, so a success always has a url. A
                    // null here means the chain failed.
                    if (url != null) {
                        notifyClients(IFileCoreClient.class, "onUpload", url);
                    } else {
                        notifyClients(IFileCoreClient.class, "onUploadFail");
                    }
                });
    }

    @Override
    public void upload(File file, ResultCallback<String> callback) {
        uploadFile(file.getAbsolutePath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((url, throwable) -> {
                    if (url != null) {
                        callback.onSuccess(url);
                    } else {
                        // throwable is non-null here because a null url only comes with an error.
                        callback.onFail(-1, throwable.getMessage());
                    }
                });
    }

    @Override
    public Single<String> uploadFile(String path) {
        // The upload request subscribes on the thread that delivered the token, so it also runs
        // off the main thread.
        return api.getUploadToken()
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    Map<String, String> token = data(result);
                    // Example: a token answer with no uploadUrl, or an empty one, posts to
                    // file/upload relative to the base URL.
                    String uploadUrl = TextUtils.isEmpty(token.get("uploadUrl")) ? "file/upload" : token.get("uploadUrl");
                    // The token travels as a query parameter, and the file bytes are the body,
                    // sent as application/octet-stream.
                    return uploadApi().upload(uploadUrl, token.get("token"),
                            RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)));
                })
                .map(result -> data(result).get("url"));
    }

    /**
     * Throws when code is not 200 or data is missing. Inside flatMap or map, the exception becomes
     * the Single's error and carries the server message, which may be null.
     */
    private static Map<String, String> data(ServiceResult<Map<String, String>> result) throws Exception {
        if (!result.isSuccess() || result.getData() == null) {
            throw new Exception(result.getMessage());
        }
        return result.getData();
    }

    /**
     * synchronized so that two uploads starting together still create only one client.
     */
    private synchronized UploadApi uploadApi() {
        if (uploadApi == null) {
            // Uses the app base URL with a plain OkHttpClient. An absolute uploadUrl passed
            // through @Url replaces the base entirely.
            uploadApi = new Retrofit.Builder()
                    .baseUrl(UriProvider.JAVA_WEB_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(AppGsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(UploadApi.class);
        }
        return uploadApi;
    }

    interface Api {
        @GET("api/qiniu/token")
        Single<ServiceResult<Map<String, String>>> getUploadToken();
    }

    interface UploadApi {
        @POST
        Single<ServiceResult<Map<String, String>>> upload(@Url String url, @Query("token") String token, @Body RequestBody file);
    }
}
