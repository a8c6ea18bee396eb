/*
 * Declares the private-chat core: the total unread count, and removing the recent conversation
 * with one account.
 */
package com.hi.xchat_core.im.message;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 私聊会话：未读数与最近联系人
 */
public interface IIMMessageCore extends ICore {

    int queryUnreadMsg();

    /**
     * 删除和这个账号的最近会话
     */
    void deleteRecentContact(String account);
}
