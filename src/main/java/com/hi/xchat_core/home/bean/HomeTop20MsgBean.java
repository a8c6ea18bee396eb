/*
 * Plain message record: a user id, that user's nickname and the message text.
 */
package com.hi.xchat_core.home.bean;

/**
 * Top20消息
 */
public class HomeTop20MsgBean {
    public long  uid;
    public String nickname;
    public String msg;
}
