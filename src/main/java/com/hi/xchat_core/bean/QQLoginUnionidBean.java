package com.hi.xchat_core.bean;

/**
 * Answer of the QQ unionid request.
 */
public class QQLoginUnionidBean {
    /**
     * The unionid that thirdLogin takes for type 2, which is QQ.
     */
    public String unionid;
}
