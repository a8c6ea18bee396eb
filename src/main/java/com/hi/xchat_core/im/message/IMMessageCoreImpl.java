/*
 * Connects the NIM message service to the core framework. The constructor subscribes to
 * recent-contact changes and forwards each batch to IIMMessageCoreClient listeners. The unread
 * query and the deletion call the SDK directly.
 */
package com.hi.xchat_core.im.message;

import com.hi.xchat_framework.coremanager.CoreBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class IMMessageCoreImpl extends CoreBase implements IIMMessageCore {

    public IMMessageCoreImpl() {
        // Registered once with true at construction and never unregistered here. The client method
        // is named by a string, so that string must match onReceiveRecentContactChanged.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(
                contacts -> notifyClients(IIMMessageCoreClient.class, "onReceiveRecentContactChanged", contacts), true);
    }

    @Override
    public int queryUnreadMsg() {
        // Synchronous read of the SDK's total unread message count.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Override
    public void deleteRecentContact(String account) {
        // Asynchronous: it fetches the recent contacts, then deletes each one whose contact id
        // equals account. The method returns before any deletion happens.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A null list ends quietly; the result code and the exception are not looked at.
                if (recents == null) {
                    return;
                }
                for (RecentContact recent : recents) {
                    // Every match is deleted, not just the first. A null account matches nothing,
                    // because equals(null) is false.
                    if (recent.getContactId().equals(account)) {
                        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                    }
                }
            }
        });
    }
}
