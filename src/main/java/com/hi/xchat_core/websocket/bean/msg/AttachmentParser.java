/*
 * Contract for turning a type string, or a type plus content, into a typed BaseAttachBean.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public interface AttachmentParser {

    BaseAttachBean parse(String type);
    BaseAttachBean parseMsyType(String type, String content);

}
