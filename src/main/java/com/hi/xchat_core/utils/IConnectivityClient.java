/*
 * Declares a listener callback that receives both the previous and the new connectivity state when
 * the connection changes.
 */
package com.hi.xchat_core.utils;

import com.hi.xchat_framework.coremanager.ICoreClient;

/**
 * <p> 网络连接管理. </p>
 *
 */
public interface IConnectivityClient extends ICoreClient {

    void onConnectivityChange(IConnectivityCore.ConnectivityState oldState, IConnectivityCore.ConnectivityState newState);
}
