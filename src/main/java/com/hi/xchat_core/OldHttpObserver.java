/*
 * Base single-request observer that turns every error into a RequestError passed to the subclass's
 * onFail. Subscription is ignored, and success handling is left to subclasses.
 */
package com.hi.xchat_core;

import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ResponseData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class OldHttpObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP error carries its status code and raw error-body bytes. Any other throwable, or
        // an exception while reading that body, such as a missing body, gives an empty
        // RequestError instead.
        try {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                Response<?> response = httpException.response();
                ResponseData mResponseData = new ResponseData(response.code(), response.errorBody().bytes());
                onFail(new RequestError(mResponseData));
            } else {
                onFail(new RequestError());
            }
        } catch (Exception e1) {
            onFail(new RequestError());
        }
    }

    public abstract void onFail(RequestError error);
}
