// Stand-in for the NetEase IM SDK (not served at the API the code calls): the answer of an in-process call, handed to the callback on the main looper.
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimServer;

public class InvocationFuture<T> {
    final int code;
    final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // onException is never called here, unlike in the SDK.
        NimServer.post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
