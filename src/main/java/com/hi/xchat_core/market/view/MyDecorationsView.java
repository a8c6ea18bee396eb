/*
 * Callbacks for buying a decoration, switching a decoration's in-use state and loading a user
 * profile. These match the ShoppingMallView methods of the same names, without its gifting
 * callbacks.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.user.bean.UserInfo;

public interface MyDecorationsView extends MvpView {
    void buyDecorationSuccess(Decoration decoration);

    void buyDecorationFailed(int statusCode, String message);

    void changeDecorationStateSuccess(UserInfo info, int changeState);

    void changeDecorationStateFailed(String message);

    void requestUserInfoSuccess(UserInfo data);

    void showErrorInfo(int code, String msg);
}
