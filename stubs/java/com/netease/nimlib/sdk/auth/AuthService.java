// Stand-in for the NetEase IM SDK (not served at the API the code calls): plain sign-in, it takes the account and token it is given.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // The token is never checked, so this login always succeeds, unlike the SDK's.
        NimServer.login(info.getAccount());
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        NimServer.login(null);
    }
}
