/*
 * Gathers the parameters of a GET or POST request into one map and serializes it to JSON. It then
 * replaces them with a single DES-encrypted api-param value and adds an MD5 sign header. GET
 * parameters come from the query; POST parameters come from the query plus a form body or a
 * URL-encoded raw body, while multipart bodies contribute nothing. If no parameters are found, or
 * the host is the excluded one, the request passes through unchanged.
 */
package com.hi.xchat_core.interceptor;

import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.ExceptionLogger;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.Md5Utils;
import com.hi.cat.utils.PathFilter;
import com.hi.cat.utils.httplogger.HttpLoggerManager;
import com.hi.xchat_core.utils.APIEncryptUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 加密参数
 */

public class ParamsEncryptionInterceptor implements Interceptor {

    /**
     * Matches the host exactly against one fixed host name. Requests to that host skip collection,
     * encryption and signing.
     */
    private boolean isNoNeedMD5(String url) {
        if ("graph.qq.com".equals(url)) {
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求
        Request request = chain.request();
        //过滤不需要处理的接口
        if (isNoNeedMD5(request.url().host())) {
            return chain.proceed(request.newBuilder().build());
        }
        //存储参数
        Map<String, Object> params = new HashMap<>();
        //GET POST参数
        if ("GET".equals(request.method())) {
            // A repeated query name keeps only its last value, because HashMap.put overwrites.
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
                        // params 中的数组需要区别对待
                        if (body.name(i).endsWith("[]")) {
                            String paramsKey = body.name(i).replace("[]", "");
                            if (params.containsKey(paramsKey)) {
                                List<String> l = (List<String>) params.get(paramsKey);
                                l.add(body.value(i));
                                params.put(paramsKey, l);
                            } else {
                                List<String> l = new ArrayList<>();
                                l.add(body.value(i));
                                params.put(paramsKey, l);
                            }
                        } else {
                            params.put(body.name(i), body.value(i));
                        }
                    }
                } else if (!(request.body() instanceof MultipartBody)) {
                        // Multipart 表单不做处理
                        try {
                            // A non-form, non-multipart body is read whole as UTF-8 and parsed as
                            // a URL-encoded string. If that throws, the trace is printed and the
                            // body adds no parameters.
                            Buffer buffer = new Buffer();
                            request.body().writeTo(buffer);
                            params.putAll(APIEncryptUtil.urlEncodeToMap(buffer.readString(Charset.forName("UTF-8"))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }

        //如果没有参数则直接跳过后续处理过程
        if (params.isEmpty()) {
            return chain.proceed(request.newBuilder().build());
        }

        // The new URL carries no query string, so after this step the original GET parameters
        // exist only inside the encrypted api-param.
        HttpUrl.Builder requestUrlBuilder = new HttpUrl.Builder()
                .scheme(request.url().scheme())
                .encodedPath(request.url().encodedPath())
                .host(request.url().host())
                .port(request.url().port());

        // The JSON is built before encryption so it can be logged and recorded by the HTTP logger,
        // which gets it in plain form even when encryption later succeeds.
        String paramsStr = JsonUtils.toJson(params);
        if (!PathFilter.getInstance().isExcluded(request.url().encodedPath())) {
            Logger.e("加密的参数-paramsStr==" + paramsStr);
        }

        HttpLoggerManager.getInstance().addEncryptionParamStr(request.url().toString(),paramsStr);

        Headers signHeaders = null;
        try {
            //先DES加密
            String encryptedStr = DesCipher.encrypt(paramsStr);
            // The sign covers the encrypted text, not the JSON. For example, encrypted text E is
            // hashed as md5("api-param=E" followed by the fixed key parameter).
            String md5Str = "api-param=" + encryptedStr + "&secretKey=YOUR_SECRET_KEY";
            //然后对DES加密后的字符串前面加上api-param md5编码 再在结尾加上密钥
            String sign = Md5Utils.md5(md5Str);
            // The two headers are added to the existing ones, which are kept.
            signHeaders = request.headers().newBuilder().add("api-encryption", "api")
                    .add("api-sign", sign).build();
            paramsStr = encryptedStr;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogger.logException(e);
            signHeaders = request.headers();
        }


        if ("GET".equals(request.method())) {
            // GET sends the encrypted string as the only query parameter on the stripped URL.
            requestUrlBuilder.addQueryParameter("api-param", paramsStr);
            return chain.proceed(request.newBuilder()
                    .method(request.method(), request.body())
                    .headers(signHeaders)
                    .url(requestUrlBuilder.build())
                    .build());
        } else if ("POST".equals(request.method())) {
            // The new form body holds only api-param. Its .post call below replaces the body
            // passed to .method, so the original form or raw body is not sent.
            FormBody formBody = new FormBody.Builder()
                    .add("api-param", paramsStr)
                    .build();
            return chain.proceed(request.newBuilder()
                    .method(request.method(), request.body())
                    .headers(signHeaders)
                    .post(formBody)
                    .url(requestUrlBuilder.build())
                    .build());
        } else {
            return chain.proceed(request.newBuilder().build());
        }
    }
}
