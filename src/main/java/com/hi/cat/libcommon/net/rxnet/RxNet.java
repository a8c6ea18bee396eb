package com.hi.cat.libcommon.net.rxnet;

import retrofit2.Retrofit;

/**
 * Hands out the app's Retrofit services. The Retrofit comes from RequestBuilder.build(), which
 * XChatApplication.initNetwork runs at start-up.
 */
public class RxNet {

    private static Retrofit retrofit;

    public static void init(Retrofit retrofit) {
        RxNet.retrofit = retrofit;
    }

    public static <T> T create(Class<T> service) {
        // This throws NullPointerException if it is called before init, while retrofit is still
        // null.
        return retrofit.create(service);
    }
}
