/*
 * Attachment whose data field holds a Body with two strings, first and second.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class TestMsgBean extends BaseAttachBean {


    public Body data;

    public class Body {
        public String first;
        public String second;
    }
}
