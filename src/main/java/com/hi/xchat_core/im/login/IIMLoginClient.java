/*
 * Listener contract for IM login outcomes, called by method name through notifyClients: success
 * with the login info, failure with a message, and kick-out with the status code.
 */
package com.hi.xchat_core.im.login;

import com.hi.xchat_framework.coremanager.ICoreClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

public interface IIMLoginClient extends ICoreClient {

    void onImLoginSuccess(LoginInfo loginInfo);

    void onImLoginFaith(String error);

    void onKickedOut(StatusCode code);
}
