/*
 * Bet-placement result attachment with a status code, a message, a running total and two bean
 * counts; isSuccess is true only for code 200.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class BottomPourResultBean extends BaseAttachBean {
    public int code;
    public String msg;

    public int addUp;

    public int magicBeanNumFromPurse;
    public int magicBeanNum;

    public boolean isSuccess() {
        return code == 200;
    }

}
