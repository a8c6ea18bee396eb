// Stand-in for the NetEase IM SDK (not served at the API the code calls): user profiles, answered from those the IM service holds.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return NimServer.user(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            if (NimServer.user(account) != null) {
                list.add(NimServer.user(account));
            }
        }
        return list;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return new InvocationFuture<>(200, getUserInfoList(accounts));
    }
}
