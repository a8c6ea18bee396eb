package com.hi.xchat_core.bean.response;

/**
 * A failed request; responseData is null when no HTTP answer came back.
 */
public class RequestError {
    public ResponseData responseData;

    /**
     * Leaves responseData null, so getErrorStr gives the generic network message.
     */
    public RequestError() {
    }

    public RequestError(ResponseData responseData) {
        this.responseData = responseData;
    }

    public String getErrorStr() {
        return responseData != null ? responseData.getErrorStr() : "网络错误,请稍后再试...";
    }
}
