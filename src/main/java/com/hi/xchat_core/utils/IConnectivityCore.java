/*
 * Defines a core service that reports the current network connection type as one of four states:
 * no network, mobile, Wi-Fi or another link.
 */
package com.hi.xchat_core.utils;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * <p> 网络连接管理. </p>
 *
 */
public interface IConnectivityCore extends ICore {

    /**
     * 获取网络连接类型.
     */
    ConnectivityState getConnectivityState();

    /**
     * Also the type of both arguments passed to IConnectivityClient.onConnectivityChange.
     */
    public static enum ConnectivityState {
        /**
         * 网络不可用
         */
        NetworkUnavailable,
        /**
         * 网络类型：手机网络
         */
        ConnectedViaMobile,
        /**
         * 网络类型：wifi
         */
        ConnectedViaWifi,
        /**
         * 网络类型：其他
         */
        ConnectedViaOther
    }
}
