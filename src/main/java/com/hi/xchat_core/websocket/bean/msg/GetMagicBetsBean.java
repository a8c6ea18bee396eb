/*
 * Attachment whose only own field is the magicBeanNumFromPurse count, besides the inherited
 * subtype.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class GetMagicBetsBean extends BaseAttachBean {

    public int magicBeanNumFromPurse;
}
