/*
 * Defines a Throwable that takes a message, a cause or both, plus two string error codes. It
 * extends Throwable directly, so catch (Exception e) does not catch it.
 */
package com.hi.xchat_core.exception;

/**
 * @Description:   默认异常类
 */
public class ErrorThrowable extends Throwable {
    public static final String  ACCOUNT_NULL_ERROR = "500100";
    //    房间信息获取失败，请重新进入房间！
    public static final String  ROOM_INFO_NULL_ERROR = "50012";

    public ErrorThrowable(@ErrorStr String detailMessage) {
        super(detailMessage);
    }

    public ErrorThrowable(@ErrorStr String detailMessage,
                          Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ErrorThrowable(Throwable throwable) {
        super(throwable);
    }

    /**
     * Has no members and no retention setting, so it serves only as a marker on message
     * parameters.
     */
    public @interface ErrorStr {
    }
}
