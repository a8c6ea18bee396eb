package com.hi.xchat_core.bean.response;

import android.text.TextUtils;

import com.hi.cat.libcommon.net.ApiResultDecoder;
import com.hi.cat.utils.JsonUtils;

import java.nio.charset.Charset;

/**
 * The body of a failed HTTP answer with its status code; the body is the usual {code, message,
 * data} answer, possibly wrapped in api-result.
 */
public class ResponseData {
    public int statusCode;
    private final byte[] data;

    public ResponseData(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public ResponseData(byte[] data) {
        // A statusCode of 0 means no status was given.
        this(0, data);
    }

    /**
     * Never null: a body that is not an answer gives an empty result.
     */
    public ServiceResult getResult() {
        ServiceResult result = null;
        try {
            // The body is read as UTF-8 and passed through decodeApiResult first; any exception, a
            // null body included, yields an empty result.
            result = JsonUtils.fromJson(ApiResultDecoder.decodeApiResult(new String(data, Charset.forName("UTF-8"))), ServiceResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? new ServiceResult() : result;
    }

    public String getErrorStr() {
        String message = getResult().getMessage();
        // An empty or null server message falls back to the generic network text.
        return TextUtils.isEmpty(message) ? "网络错误,请稍后再试..." : message;
    }
}
