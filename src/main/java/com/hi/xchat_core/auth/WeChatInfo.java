/*
 * WeChat user data parsed from public fields: openid, unionid and a nested profile.
 */
package com.hi.xchat_core.auth;

/**
 * 微信授权后服务端返回的用户信息
 */
public class WeChatInfo {
    public String openid;
    public String unionid;
    public UserInfo userInfo;

    public static class UserInfo {
        public String nickname;
        /**
         * 1 男
         */
        public int sex;
        public String headimgurl;
    }
}
