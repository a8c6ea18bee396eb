/*
 * Callback delivering either a typed result or a failure code with message.
 */
package com.hi.cat.libcommon.callback;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onFail(int code, String msg);
}
