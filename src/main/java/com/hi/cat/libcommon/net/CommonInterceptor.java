package com.hi.cat.libcommon.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor before the network: logs each call's method, URL and status through RxNetLog
 * (off unless RxNetLog.enabled).
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The log line comes after proceed, so a call that throws IOException is never logged.
        Response response = chain.proceed(request);
        RxNetLog.log("%s %s -> %d", request.method(), request.url(), response.code());
        return response;
    }
}
