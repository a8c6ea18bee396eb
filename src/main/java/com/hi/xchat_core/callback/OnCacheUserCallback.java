/*
 * Result of fetching a user: the UserInfo on success, or an error text.
 */
package com.hi.xchat_core.callback;

import com.hi.xchat_core.user.bean.UserInfo;

public interface OnCacheUserCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String error);
}
