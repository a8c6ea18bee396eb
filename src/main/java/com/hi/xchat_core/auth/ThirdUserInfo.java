/*
 * Mutable holder for the name, gender code and avatar taken from a third-party login. It is filled
 * through setters and read back when the profile page is prefilled.
 */
package com.hi.xchat_core.auth;

/**
 * 第三方登录拿到的资料，用于预填补全资料页
 */
public class ThirdUserInfo {
    private String userName;
    /**
     * "m" 男，其他为女
     */
    private String userGender;
    private String userIcon;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
