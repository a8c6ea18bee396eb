/*
 * Holds one mutable WebJsBeanInfo for the navigation bar; setInfo returns the holder so calls
 * chain.
 */
package com.hi.cat.ui.webview;

import com.hi.xchat_core.common.WebJsBeanInfo;

/**h5设置的导航栏*/

public class WebNavInfoHolder {

    private WebJsBeanInfo info;

    public WebJsBeanInfo getInfo() {
        return info;
    }

    public WebNavInfoHolder setInfo(WebJsBeanInfo info) {
        this.info = info;
        return this;
    }
}
