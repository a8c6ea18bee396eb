// Stand-in for the NetEase IM SDK (not served at the API the code calls): observers of friend changes.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimServer.observe(NimServer.FRIEND, observer, register);
    }
}
