/*
 * Authentication core covering phone, SMS, QQ and WeChat login, registration, the session ticket,
 * logout, password reset and phone binding. Apart from the account, uid, ticket and third-party
 * getters, methods return void, so their outcomes reach IAuthClient listeners.
 */
package com.hi.xchat_core.auth;

import android.app.Activity;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 登录、注册、票据与手机绑定
 */
public interface IAuthCore extends ICore {

    AccountInfo getCurrentAccount();

    boolean isLogin();

    /**
     * 会话票据，未登录时为空串
     */
    String getTicket();

    long getCurrentUid();

    String getCurrentImUid();

    /**
     * 有登录信息时通知 onLogin，否则通知 onNeedLogin
     */
    void autoLogin();

    void login(String phone, String psw, String code);

    void register(String phone, String smsCode, String password);

    /**
     * The listener must override onComplete for login, because the default onComplete reports a
     * share success.
     */
    void qqLogin(Activity activity, BaseUiListener qqLoginListener);

    void qqLoginSuccess(Object o);

    void wxLogin();

    void requestWeChatInfo(String code);

    /**
     * @param type 1：微信  2：qq
     */
    void thirdLogin(String openid, String unionid, int type);

    void thirdLoginFail(String thirdName);

    /**
     * Stores the third-party profile so getThirdUserInfo can later prefill the profile completion
     * page.
     */
    void setThirdUserInfo(ThirdUserInfo thirdUserInfo);

    ThirdUserInfo getThirdUserInfo();

    void requestTicket();

    void logout();

    void requestSMSCode(String phone, int type);

    void requestResetPsw(String phone, String smsCode, String password);

    void getSMSCode(String phone);

    void BinderPhone(long uid, String phone, String code);

    void isPhone(long uid);

    void setRecommend(boolean recommend);
}
