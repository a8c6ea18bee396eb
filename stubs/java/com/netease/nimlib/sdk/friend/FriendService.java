// Stand-in for the NetEase IM SDK (not served at the API the code calls): friends and the black list of this account, held by the IM service.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public class FriendService {
    public List<String> getFriendAccounts() {
        return NimServer.friends();
    }

    public boolean isMyFriend(String account) {
        return NimServer.friends().contains(account);
    }

    public List<String> getBlackList() {
        return NimServer.blackList();
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        NimServer.setBlack(account, false);
        return new InvocationFuture<>(200, null);
    }
}
