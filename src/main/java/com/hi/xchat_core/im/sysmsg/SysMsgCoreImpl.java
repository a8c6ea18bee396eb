/*
 * Turns each received IM system message into a message-list refresh signal for ImsgClient
 * listeners. The message itself is not passed on.
 */
package com.hi.xchat_core.im.sysmsg;

import com.hi.xchat_core.msg.ImsgClient;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 收到系统消息时通知消息列表刷新
 */
public class SysMsgCoreImpl extends CoreBase implements ISysMsgCore {

    /**
     * One shared observer instance, so unregistering with false removes the same object that was
     * registered.
     */
    private final Observer<SystemMessage> systemMessageObserver =
            message -> notifyClients(ImsgClient.class, ImsgClient.METHOD_ON_GET_MSG);

    @Override
    public void registSystemMessageObserver(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }
}
