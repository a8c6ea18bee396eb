/*
 * Core service interface; MsgCoreImpl implements getMsgList as a client notification.
 */
package com.hi.xchat_core.msg;

import com.hi.xchat_framework.coremanager.ICore;

public interface ImsgCore extends ICore{
    /**
     * 获取消息列表
     */
    void getMsgList();
}
