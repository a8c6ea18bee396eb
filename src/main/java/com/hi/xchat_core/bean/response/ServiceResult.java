package com.hi.xchat_core.bean.response;

/**
 * The server's answer {code, message, data}; code 200 is success.
 */
public class ServiceResult<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Only code 200 counts as success; any other code, including 0 from a missing field, is a
        // failure.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The server's own text for a failed answer; may be null.
     */
    public String getErrorMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
