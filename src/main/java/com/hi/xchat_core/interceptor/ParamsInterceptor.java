/*
 * Adds common parameters to requests whenever the configured map is non-empty. The configured
 * pairs, a millisecond timestamp and the session ticket are appended to the existing query string,
 * and the current uid goes into a "uid" header. The uid and ticket are fetched from the auth core
 * on every call, with empty strings as fallback. The method, body and other headers pass through
 * unchanged.
 */
package com.hi.xchat_core.interceptor;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.utils.APIEncryptUtil;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor {

    /**
     * Read on every request and never copied, so its current entries are what get appended. When
     * it is null or empty, the request goes on untouched, with no timestamp, ticket or uid header
     * added.
     */
    private Map<String, String> mHttpParams;

    public ParamsInterceptor(Map<String, String> mHttpParams) {
        this.mHttpParams = mHttpParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Empty defaults stay in use when no auth core is registered or the lookup throws.
        String uid = "";
        String ticket = "";
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis());
        if (mHttpParams == null || mHttpParams.isEmpty()) {
            return chain.proceed(request.newBuilder().build());
        }

        //存储参数
        Map<String, Object> params = new HashMap<>();

        //GET POST参数
        if ("GET".equals(request.method())) {
            for (int i = 0; i < request.url().querySize(); i++) {
                params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        } else if ("POST".equals(request.method())) {
            //POST 需要从queryParameter和body获取参数
            for (int i = 0; i < request.url().querySize(); i++) {
                params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
            if (request.body() != null) {
                //body 可能是表单 可能是多段body
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        params.put(body.name(i), body.value(i));
                    }
                } else if (!(request.body() instanceof MultipartBody)) {
                    // Multipart 表单不做处理
                    try {
                        Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        params.putAll(APIEncryptUtil.urlEncodeToMap(buffer.readString(Charset.forName("UTF-8"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        try {
            // Each value is fetched through a fresh lookup. Any exception is only logged, leaving
            // uid and ticket as set so far.
            if(CoreEventBus.getCoreInstance(IAuthCore.class) != null) {
                uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "";
                ticket = CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
            }
        } catch (Exception e) {
            Logger.e("IAuthCore 拦截器异常");
        }
        /**
         * 添加基础参数
         */
        params.put("timestamp",timestamp);
        //添加配置参数
        params.putAll(mHttpParams);
        params.remove("ticket");


        // The header is added, not set, so a uid header already on the request stays alongside
        // this one. A uid of "0" is sent as an empty value.
        Headers headers = request.headers().newBuilder()
                .add("uid", uid == null || uid.equals("0") ? "" : uid)
                .build();


        // The builder starts from the request URL, so its existing query parameters are kept and
        // the new pairs follow them.
        HttpUrl.Builder requestUrlBuilder = request.url()
                .newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());



        // addQueryParameter appends, so a configured name already in the URL appears twice.
        for (Map.Entry<String, String> httpParamsMap : mHttpParams.entrySet()) {
            //添加URL参数
            requestUrlBuilder.addQueryParameter(httpParamsMap.getKey(), httpParamsMap.getValue());
        }

        requestUrlBuilder.addQueryParameter("timestamp",timestamp);
        // A null ticket from the auth core makes OkHttp add the name with no value.
        requestUrlBuilder.addQueryParameter("ticket",ticket);
        // Only the URL and headers change here; the original method and body are reused.
        return chain.proceed(request.newBuilder()
                .method(request.method(), request.body())
                .headers(headers)
                .url(requestUrlBuilder.build())
                .build());
    }
}
