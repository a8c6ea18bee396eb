/*
 * Data holder for a push payload: a body with title and text, plus an extra with a jump type and a
 * target URI.
 */
package com.hi.xchat_core.im.umeng;

/**
 * 友盟推送消息的 body
 */
public class PushBean {
    public Body body;
    public Extra extra;

    public static class Body {
        public String title;
        public String text;
    }

    public static class Extra {
        public int skipType;
        public String skipUri;
    }
}
