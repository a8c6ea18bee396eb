// Stand-in for the NetEase IM SDK (not served at the API the code calls): a recent session, made from its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    String getFromAccount();

    String getFromNick();

    SessionTypeEnum getSessionType();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    int getUnreadCount();
}
