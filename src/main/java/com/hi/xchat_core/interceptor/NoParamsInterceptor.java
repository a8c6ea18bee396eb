/*
 * Lets a request opt out of query parameters by carrying a marker header. When the header is
 * present, the URL is rebuilt from only its scheme, host, port and encoded path. This drops any
 * query string present at this point in the chain; the method, headers and body are kept.
 */
package com.hi.xchat_core.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不需要添加公共参数的接口处理
 */
public final class NoParamsInterceptor implements Interceptor {
    /**
     * Written in name:value form for declaring the marker on an endpoint, and its name part equals
     * NO_PARAMS_HEADER_KEY.
     */
    public final static String NO_PARAMS_HEADER = "_NO_PARAMS_HEADER_:1";

    private final static String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    @Override
    public Response intercept(Chain chain)
            throws IOException {
        Request originalRequest = chain.request();
        // Only the header's presence is tested. Its value is ignored, and the header is not
        // removed from the request sent on.
        if (originalRequest.headers().get(NO_PARAMS_HEADER_KEY) != null) {
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                    .scheme(originalRequest.url().scheme())
                    .host(originalRequest.url().host())
                    .port(originalRequest.url().port())
                    .encodedPath(originalRequest.url().encodedPath());
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.url(urlBuilder.build());
            return chain.proceed(requestBuilder.build());
        }
        return chain.proceed(originalRequest);
    }

}
