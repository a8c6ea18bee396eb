/*
 * Callback interface that receives the changed recent-contact list each time the IM SDK reports a
 * change.
 */
package com.hi.xchat_core.im.message;

import com.hi.xchat_framework.coremanager.ICoreClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface IIMMessageCoreClient extends ICoreClient {

    void onReceiveRecentContactChanged(List<RecentContact> contacts);
}
