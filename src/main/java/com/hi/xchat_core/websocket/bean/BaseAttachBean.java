/*
 * Base for attachment payloads, giving every subclass an integer subtype.
 */
package com.hi.xchat_core.websocket.bean;

public class BaseAttachBean {
    public int subtype;
    /*根据实际需要定义共同的参数*/
}
