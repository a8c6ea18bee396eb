/*
 * Holds a single flag telling whether gold red-packet sending is open.
 */
package com.hi.xchat_core.im.user;

/**
 * 金币红包开关
 */
public class SendGoldStatusBean {
    public boolean isOpen;
}
