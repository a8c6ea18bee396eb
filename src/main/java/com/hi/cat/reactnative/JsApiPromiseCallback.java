/*
 * Adapts a String result callback to a React Native Promise. Success resolves the promise with the
 * data. Failure rejects it with the numeric code as the error code string.
 */
package com.hi.cat.reactnative;

import com.facebook.react.bridge.Promise;
import com.hi.cat.libcommon.callback.ResultCallback;

class JsApiPromiseCallback implements ResultCallback<String> {

    final JsApiModule module;
    final Promise promise;

    JsApiPromiseCallback(JsApiModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }


    @Override
    public void onSuccess(String data) {
        promise.resolve(data);
    }

    @Override
    public void onFail(int code, String error) {
        // Concatenating with "" turns a code such as 404 into "404", because reject takes a string
        // code.
        promise.reject(code + "", error);
    }
}
