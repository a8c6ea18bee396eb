/*
 * View callbacks that deliver a loaded UserInfo or an error code with its message.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.user.bean.UserInfo;

public interface IMineFragmentView extends MvpView {
    void showErrorInfo(int code, String msg);

    void requestUserInfoSuccess(UserInfo userInfo);
}
