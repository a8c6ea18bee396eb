// Stand-in for the NetEase IM SDK (not served at the API the code calls): answer of an asynchronous call, run on the main looper.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
