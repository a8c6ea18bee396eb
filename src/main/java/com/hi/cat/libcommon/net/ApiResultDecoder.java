/*
 * Returns the response text unchanged unless it is a JSON object with a non-empty "api-result"
 * field. In that case the field's value is passed to DesCipher.decrypt, and the result replaces
 * the whole response.
 */
package com.hi.cat.libcommon.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.utils.DesCipher;

public class ApiResultDecoder {

    public static String decodeApiResult(String result){
        // Null or empty input yields "", not null.
        if (TextUtils.isEmpty(result)){
            return "";
        }
        String ret = result;
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.containsKey("api-result")){
                final String apiResult = jsonObject.getString("api-result");
                if (!TextUtils.isEmpty(apiResult)){
                    ret = DesCipher.decrypt(apiResult);
                    com.orhanobut.logger.Logger.e("api解密数据="+ret);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or decryption leaves ret as the original text.
            e.printStackTrace();
        }

        return ret;
    }
}
