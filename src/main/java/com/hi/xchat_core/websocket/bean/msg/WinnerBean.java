/*
 * Winner entry holding a user id, avatar, nickname and prize count.
 */
package com.hi.xchat_core.websocket.bean.msg;

public class WinnerBean {
    public long uid;
    public String avatar;
    public String nick;

    public int prizeNum;
}
