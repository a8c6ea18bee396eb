/*
 * Account data returned by login or registration: the user id, the access token and the IM account
 * id, readable only through getters.
 */
package com.hi.xchat_core.auth;

/**
 * 登录/注册返回的账号信息
 */
public class AccountInfo {
    private long uid;
    private String access_token;
    /**
     * 云信账号
     */
    private String imUid;

    public long getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getImUid() {
        return imUid;
    }
}
