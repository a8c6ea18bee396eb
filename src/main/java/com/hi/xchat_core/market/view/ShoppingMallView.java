/*
 * Receives results from ShoppingMallPresent: a bought or gifted decoration, an equip-state change
 * and a fetched profile. In failure callbacks the status code is -1 when the presenter had no
 * server code.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.user.bean.UserInfo;

public interface ShoppingMallView extends MvpView {
    void sendDecorationSuccess(UserInfo targetUserInfo);

    void buyDecorationSuccess(Decoration decoration);

    void buyDecorationFailed(int statusCode, String message);

    void sendDecorationFailed(int statusCode, String message);

    /**
     * changeState is 0 after equipping and 1 after cancelling, as ShoppingMallPresent sends it.
     */
    void changeDecorationStateSuccess(UserInfo userInfo, int changeState);

    void changeDecorationStateFailed(String message);

    void requestUserInfoSuccess(UserInfo data);

    void showErrorInfo(int code, String msg);
}
