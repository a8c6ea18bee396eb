/*
 * Receives what CallbackStack forwards to its top entry: a failure, a picked path, or an uploaded
 * URL.
 */
package com.hi.cat.reactnative.callback;

public interface StackCallback {

    void onFail();

    void onImageSelected(String path);

    void onSuccess(String url);

}
