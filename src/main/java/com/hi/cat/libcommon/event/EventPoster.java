/*
 * Gives callers one static entry point that hands any event to the shared RxBus singleton.
 */
package com.hi.cat.libcommon.event;

/**
 * 用于分发事件用的门面类
 */
public class EventPoster {

    public static void post(Object event) {
        RxBus.getInstance().post(event);
    }
}
