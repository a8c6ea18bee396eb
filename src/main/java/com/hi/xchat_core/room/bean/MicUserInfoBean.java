/*
 * A user on a mic seat, with id, nick, avatar, gender, headwear and car URL.
 */
package com.hi.xchat_core.room.bean;

import android.text.TextUtils;

public class MicUserInfoBean {
    public String  userId;
    public String  nickName;
    public String  avatar;
    public int     gender;
    public String  headwear;
    public String  carUrl;

    /**
     * 是否是男的
     */
    public boolean isMan() {
        // True only for gender 1; any other value returns false.
        return gender == 1;
    }

    // 是否是同一账号
    public boolean isSameAccount(String account) {
        // A null or empty id on either side returns false, so two missing ids never count as the
        // same account.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(account)) {
            return false;
        }

        return userId.equals(account);
    }
}
