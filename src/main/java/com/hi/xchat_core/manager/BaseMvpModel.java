/*
 * Base for network models. execute and canCancleExecute subscribe to a ServiceResult stream and
 * send success data, a server error code and message, or a transport failure to a ResultCallback.
 * fail maps HTTP errors to their status code and body text, and other errors to -1.
 */
package com.hi.xchat_core.manager;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.ResponseData;
import com.hi.xchat_core.bean.response.ServiceResult;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 网络请求 model 基类
 */
public class BaseMvpModel {

    /**
     * 切换服务器地址后重建各自的接口，由持有接口的子类覆盖
     */
    public void changeBaseUrl() {
    }

    protected static <T> void execute(Observable<ServiceResult<T>> observable, ResultCallback<T> callback) {
        canCancleExecute(observable, callback);
    }

    protected static <T> Disposable canCancleExecute(Observable<ServiceResult<T>> observable, ResultCallback<T> callback) {
        // Subscribes at once. The returned Disposable lets the caller cancel; execute throws it
        // away.
        return observable.subscribe(result -> {
            // A non-success result goes to onFail with the server's code and message, without
            // passing through fail().
            if (result.isSuccess()) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFail(result.getCode(), result.getMessage());
            }
        }, e -> fail(e, callback));
    }

    /**
     * 请求失败：HTTP 错误带上状态码和服务器给的说明，其他错误用 -1
     */
    protected static void fail(Throwable e, ResultCallback<?> callback) throws IOException {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            // Reads the error body bytes, which can throw IOException; this lambda passes that
            // exception on to RxJava.
            ResponseData responseData = new ResponseData(response.code(), response.errorBody().bytes());
            callback.onFail(responseData.statusCode, responseData.getErrorStr());
        } else {
            callback.onFail(-1, e.getMessage());
        }
    }

    //线程分配
    public static class Transformer<T> extends com.hi.xchat_core.utils.Transformer<T> {
    }
}
