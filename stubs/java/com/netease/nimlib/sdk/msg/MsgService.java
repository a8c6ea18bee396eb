// Stand-in for the NetEase IM SDK (not served at the API the code calls): P2P messages: send, history, recent contacts and unread counts, answered from what the in-process service stored.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public class MsgService {
    public void registerIMMessageFilter(IMMessageFilter filter) {
        NimServer.setFilter(filter);
    }

    /**
     * The SDK settles this future only after the network send, possibly with an error code, while
     * this stub passes the message to the in-process service, answers 200 at once and ignores
     * resend.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        NimServer.sendMessage(message);
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new InvocationFuture<>(200, NimServer.history(anchor, direction, limit, asc));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, NimServer.recents());
    }

    public void deleteRecentContact(RecentContact recent) {
        NimServer.deleteRecent(recent.getContactId(), recent.getSessionType());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimServer.clearHistory(account, sessionType);
    }

    public int getTotalUnreadCount() {
        return NimServer.unreadCount();
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer.clearUnread(account, sessionType);
    }
}
