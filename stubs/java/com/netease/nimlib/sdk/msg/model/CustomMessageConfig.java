// Stand-in for the NetEase IM SDK (not served at the API the code calls): per-message switches of a custom message (kept on the message).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /**
     * Only enablePush exists here; the real SDK config has more switches, such as enableHistory
     * and enableRoaming.
     */
    public boolean enablePush = true;
}
