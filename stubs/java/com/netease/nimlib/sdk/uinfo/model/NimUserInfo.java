// Stand-in for the NetEase IM SDK (not served at the API the code calls): a user's IM profile, as the app's backend gave it to the IM service.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;
import java.util.Map;

public class NimUserInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private final Map<String, Object> extensionMap;

    public NimUserInfo(String account, String name, String avatar, Map<String, Object> extensionMap) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extensionMap = extensionMap;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}
