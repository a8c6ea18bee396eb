/*
 * Callbacks for login, logout, registration, SMS, password reset, phone binding and recommendation
 * settings. Most successes have a matching failure that carries an error text.
 */
package com.hi.xchat_core.auth;

import com.hi.xchat_framework.coremanager.ICoreClient;

/**
 * AuthCoreImpl 的回调，方法名即 notifyClients 的名字
 */
public interface IAuthClient extends ICoreClient {

    void onLogin(AccountInfo accountInfo);

    void onLogout();

    /**
     * Sent instead of onLogin when autoLogin finds no stored login data.
     */
    void onNeedLogin();

    void onLoginFail(String error);

    void onLoginCheckDeviceId(String error);

    void onRequestTicketFail(String error);

    void onRegister();

    void onRegisterFail(String error);

    void onSmsSuccess();

    void onSmsFail(String error);

    void onModifyPsw();

    void onModifyPswFail(String error);

    void onGetSMSCode();

    void onGetSMSCodeFail(String error);

    void onBinderPhone();

    void onBinderPhoneFail(String error);

    void onIsPhone();

    /**
     * The lower-case p must be used as written by anyone who notifies this callback by name.
     */
    void onIsphoneFail(String error);

    void onSetRecommend();

    void onSetRecommendFail(String error);
}
