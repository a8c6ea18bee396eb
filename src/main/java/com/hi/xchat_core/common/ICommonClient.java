/*
 * Declares two callbacks a listener implements, each paired with a constant holding that method's
 * exact name.
 */
package com.hi.xchat_core.common;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface ICommonClient extends ICoreClient {
    String METHOD_ON_RECIEVE_NEED_RECHARGE = "onRecieveNeedRecharge";
    void onRecieveNeedRecharge();

    String METHOD_ON_RECIEVE_NEED_REFRESH_WEBVIEW = "onRecieveNeedRefreshWebView";
    void onRecieveNeedRefreshWebView();
}
