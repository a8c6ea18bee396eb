/*
 * Base class for core implementations: it supplies the application Context from BasicConfig and
 * forwards notifyClients to the static CoreEventBus dispatcher.
 */
package com.hi.xchat_framework.coremanager;

import android.content.Context;

import com.hi.xchat_framework.util.config.BasicConfig;

/**
 * Description:the core base core
 */
public abstract class CoreBase implements ICore {

    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    protected void notifyClients(Class<? extends ICoreClient> clientClass, String methodName, Object... args){
        CoreEventBus.notifyClients(clientClass, methodName, args);
    }

    /**
     * Without varargs this reaches the bus with an empty argument array, so only a zero-parameter
     * callback matches.
     */
    protected void notifyClients(Class<? extends ICoreClient> clientClass, String methodName){
        CoreEventBus.notifyClients(clientClass, methodName);
    }

}
