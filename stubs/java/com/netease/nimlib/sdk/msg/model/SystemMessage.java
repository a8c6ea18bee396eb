// Stand-in for the NetEase IM SDK (not served at the API the code calls): a system message from the IM service.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private String fromAccount;
    private String content;
    private final long time = System.currentTimeMillis();

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }
}
