package com.hi.xchat_core.exception;

/**
 * 如果余额不足抛出该异常
 */
public class NeedRechargeException extends Throwable {
}
