// Stand-in for the QQ open SDK (not served): the sign-in token the app sets after a sign-in.
package com.tencent.connect.auth;

public class QQToken {
    private String openId;
    private String accessToken;
    private String expiresIn;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
