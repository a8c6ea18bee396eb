/*
 * Wraps an OkHttpClient.Builder so that added interceptors go straight onto it. build then turns
 * the builder and the stored base URL into a client and a Retrofit in one step.
 */
package com.hi.cat.libcommon.net.client.config.builder;

import com.google.gson.Gson;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.net.rxnet.gson.AppGsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Collects the base URL and interceptors; build() makes the Retrofit that RxNet hands out.
 * Interceptors run in the order they were added.
 */
public class RequestBuilder {

    private final OkHttpClient.Builder clientBuilder;
    private String baseUrl;

    public RequestBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public RequestBuilder baseUrl(String baseUrl) {
        // Must be set before build, because Retrofit's builder rejects a null or malformed base
        // URL.
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public Retrofit build() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(AppGsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Each build replaces the Retrofit that RxNet holds, so services created afterwards use
        // this one.
        RxNet.init(retrofit);
        return retrofit;
    }
}
