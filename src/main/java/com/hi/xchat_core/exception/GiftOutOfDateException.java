package com.hi.xchat_core.exception;

/**
 * 礼物过期时抛出该异常
 */
public class GiftOutOfDateException extends Throwable {
}
