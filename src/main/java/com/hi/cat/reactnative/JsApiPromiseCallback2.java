/*
 * Bridges a String result callback to a React Native Promise: onSuccess resolves the promise with
 * the data, and onFail rejects it with the code converted to a string.
 */
package com.hi.cat.reactnative;

import com.facebook.react.bridge.Promise;
import com.hi.cat.libcommon.callback.ResultCallback;

class JsApiPromiseCallback2 implements ResultCallback<String> {

    final JsApiModule module;
    final Promise promise;

    JsApiPromiseCallback2(JsApiModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }


    @Override
    public void onSuccess(String data) {
        promise.resolve(data);
    }

    @Override
    public void onFail(int code, String error) {
        // The int code becomes its decimal text, for example 500 becomes "500", and error is the
        // rejection message.
        promise.reject(code + "", error);
    }
}
