/*
 * Bridge module that JavaScript reaches as "HTTPRequest", offering GET and POST. Each method
 * converts the JS parameter map to a HashMap, logs it and hands it with the URL to ApiManage. The
 * response goes back to JS through a callback that wraps the promise: JsApiPromiseCallback for GET
 * and JsApiPromiseCallback2 for POST.
 */
package com.hi.cat.reactnative;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.hi.xchat_core.api.ApiManage;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * 封装对外接口工具类
 */
public class JsApiModule extends ReactContextBaseJavaModule {


    private final String TAG = "react-native";
    private final String RN_INTENT_MODULE_NAME = "HTTPRequest";

    public JsApiModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // Scripts look the module up by this name, so renaming it breaks every HTTPRequest.GET and
        // HTTPRequest.POST call from JS.
        return RN_INTENT_MODULE_NAME;
    }

    @ReactMethod
    public void GET(String url, ReadableMap jsMap, Promise promise) {
        Logger.e("url==" + url);
        HashMap<String, Object> map = jsMap.toHashMap();
        Logger.e("map==" + map);
        ApiManage.reactNativeGet(url, map, new JsApiPromiseCallback(this, promise));
    }

    @ReactMethod
    public void POST(String url, ReadableMap jsMap, Promise promise) {
        Logger.e("url==" + url);
        HashMap<String, Object> map = jsMap.toHashMap();
        // Logs each parameter with its Java type name, or "null", which shows how the bridge
        // converted each JS value before the request is sent.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Object value = map.get(next);
            LogUtils.d("RN请求参数", next, value, value == null ? "null" : value.getClass().getSimpleName());
        }
        ApiManage.reactNativePost(url, map, new JsApiPromiseCallback2(this, promise));
    }


}
