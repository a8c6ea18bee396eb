// Stand-in for the NetEase IM SDK (not served at the API the code calls): entry point handing out the in-process services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * With saved login info the SDK logs in again by itself, as the real one does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            NimServer.login(info.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /**
     * The services answer at once, so the result is already there.
     */
    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        return new RequestResult<>(future.code, future.result, null);
    }
}
