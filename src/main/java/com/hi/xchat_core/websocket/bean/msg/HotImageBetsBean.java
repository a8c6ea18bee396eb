/*
 * Attachment whose only own field is the hotDistribution array, read by Gson from the JSON key of
 * the same name.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class HotImageBetsBean extends BaseAttachBean {
    /**
     * 每个头像的投注次数
     */
    public int[] hotDistribution;
}
