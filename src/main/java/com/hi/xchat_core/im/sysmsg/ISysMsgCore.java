/*
 * Declares switching the IM system-message listener on or off.
 */
package com.hi.xchat_core.im.sysmsg;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 云信系统消息
 */
public interface ISysMsgCore extends ICore {

    void registSystemMessageObserver(boolean register);
}
