/*
 * Ties the IM session to account login: on the account login event it logs in to the IM SDK with
 * the IM uid and access token, and on logout it logs out. Outcomes reach registered IIMLoginClient
 * listeners by method name. A separately registered online-status observer turns a kick-out into
 * onKickedOut.
 */
package com.hi.xchat_core.im.login;

import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 账号登录成功后用 imUid 登录云信，账号退出时退出云信
 */
public class IMLoginCoreImpl extends CoreBase implements IIMLoginCore {

    /**
     * Kept in a final field so the same instance is passed when registering and unregistering; all
     * status codes other than KICKOUT are ignored.
     */
    private final Observer<StatusCode> onlineStatusObserver = code -> {
        if (code == StatusCode.KICKOUT) {
            notifyClients(IIMLoginClient.class, "onKickedOut", code);
        }
    };

    public IMLoginCoreImpl() {
        // Registration lets the CoreEvent-annotated methods below receive auth events.
        CoreEventBus.registerObject(this);
    }

    @Override
    public void registAuthServiceObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // 与 DemoCache.loginInfo 相同的账号和 token，启动时 SDK 用它自动登录
        LoginInfo loginInfo = new LoginInfo(accountInfo.getImUid(), accountInfo.getAccess_token());
        // Both failure paths report through onImLoginFaith: the failure code survives only inside
        // the message text, and the exception itself is dropped.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                notifyClients(IIMLoginClient.class, "onImLoginSuccess", param);
            }

            @Override
            public void onFailed(int code) {
                notifyClients(IIMLoginClient.class, "onImLoginFaith", "登录云信失败，错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                notifyClients(IIMLoginClient.class, "onImLoginFaith", "登录云信失败");
            }
        });
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // No callback is attached, so the logout result is not observed.
        NIMClient.getService(AuthService.class).logout();
    }
}
