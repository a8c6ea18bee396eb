/*
 * Requests an SMS code. sendCode packs phone and type into a map, turns that map into encrypted
 * params and a sign, then sends both through ApiManage's service. The model is one eagerly created
 * shared instance.
 */
package com.hi.xchat_core.smscode;

import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.utils.APIEncryptUtil;
import com.hi.xchat_core.utils.net.RxHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * 短信验证码
 */
public class CodeModel {
    private static final CodeModel model = new CodeModel();

    public static CodeModel get() {
        return model;
    }

    /**
     * 发送验证码，type 为验证码用途
     */
    public Single<String> sendCode(String phone, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", String.valueOf(type));
        String params = "";
        String sign = "";
        // If encrypting or signing throws, the exception is only printed and the request still
        // goes out.
        try {
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // singleOrError makes the call fail if the source completes with no item or emits more
        // than one.
        return ApiManage.getServiceInstance().requestSMSCode(params, sign).singleOrError().compose(RxHelper.singleMainResult());
    }
}
