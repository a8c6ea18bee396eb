/*
 * Implements getMsgList by calling notifyClients for ImsgClient with the onGetMsg method name.
 * Nothing is fetched or passed along here.
 */
package com.hi.xchat_core.msg;

import com.hi.xchat_framework.coremanager.CoreBase;

public class MsgCoreImpl  extends CoreBase implements ImsgCore {
    @Override
    public void getMsgList() {
        notifyClients(ImsgClient.class, ImsgClient.METHOD_ON_GET_MSG);
    }
}
