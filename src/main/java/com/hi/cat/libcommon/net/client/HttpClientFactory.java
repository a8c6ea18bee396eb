/*
 * Builds an OkHttp client setup with fixed timeouts and a disk cache, and wraps it in a
 * RequestBuilder. That builder still needs a base URL and interceptors before build.
 */
package com.hi.cat.libcommon.net.client;

import android.content.Context;

import com.hi.cat.libcommon.net.CacheDirs;
import com.hi.cat.libcommon.net.client.config.builder.RequestBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * 15秒超时；HTTP缓存（10M）放在缓存目录的 okhttp 下，与 XChatApplication 的 HttpResponseCache（http）分开
     */
    public static RequestBuilder create(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(new Cache(new File(CacheDirs.getCacheDirectory(context), "okhttp"), 10 * 1024 * 1024));
        return new RequestBuilder(builder);
    }
}
