/*
 * Keeps the latest LinkedInfo in memory and notifies ILinkedCoreClient listeners on each update.
 */
package com.hi.xchat_core.linked;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class LinkedCoreImpl extends CoreBase implements ILinkedCore {

    private LinkedInfo linkedInfo;

    @Override
    public LinkedInfo getLinkedInfo() {
        return linkedInfo;
    }

    @Override
    public void setLinkedInfo(LinkedInfo info) {
        linkedInfo = info;
        // Login state is checked at the moment of setting. The info is stored either way, but it
        // is passed to listeners only when the user is logged in.
        if (CoreEventBus.getCoreInstance(IAuthCore.class).isLogin()) {
            notifyClients(ILinkedCoreClient.class, ILinkedCoreClient.METHOD_ON_LINKED_INFO_UPDATE, info);
        } else {
            notifyClients(ILinkedCoreClient.class, ILinkedCoreClient.METHOD_ON_LINKED_INFO_UPDATE_NOT_LOGIN);
        }
    }
}
