/*
 * Listener interface for the message-list notification raised by MsgCoreImpl.getMsgList.
 */
package com.hi.xchat_core.msg;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface ImsgClient extends ICoreClient{

    /**
     * Holds the name of onGetMsg; MsgCoreImpl passes it with this interface to notifyClients.
     */
    String METHOD_ON_GET_MSG = "onGetMsg";

    void onGetMsg();
}
