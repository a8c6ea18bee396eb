// Stand-in for the NetEase IM SDK (not served at the API the code calls): observers of system messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        NimServer.observe(NimServer.SYSTEM, observer, register);
    }
}
