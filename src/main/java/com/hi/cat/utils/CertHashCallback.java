/*
 * Stores the answer to the certificate-hash request. When the data arrives as a Gson LinkedTreeMap
 * whose "flag" is true, the "hash" value and the "cert" value, serialized with fastjson, are saved
 * to preferences, where WebConfigUtils.getCertData reads the cert data back.
 */
package com.hi.cat.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.internal.LinkedTreeMap;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.utils.SharedPreferenceUtils;

final class CertHashCallback implements ResultCallback<Object>{
    @Override
    public void onSuccess(Object data) {
        try {
            if (data instanceof LinkedTreeMap) {
                LinkedTreeMap dataTree = (LinkedTreeMap) data;
                // A missing or non-boolean flag throws here, the catch below absorbs it, and
                // nothing is saved.
                boolean flag = (boolean) dataTree.get("flag");
                if (flag) {
                    // Concatenation turns a missing hash into the text "null".
                    String hash = dataTree.get("hash") + "";
                    SharedPreferenceUtils.put("KEY_SAVE_CERT_HASH", hash);
                    SharedPreferenceUtils.put("KEY_CERT_DATA",
                            JSON.toJSONString(dataTree.get("cert")));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFail(int code, String error) {

    }
}
