/*
 * Receives the wallet request's outcome: the wallet data on success, otherwise the failure
 * message.
 */
package com.hi.xchat_core.user.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.pay.bean.WalletInfo;

public interface IMyWalletView extends MvpView {
    void failed(String msg);

    void getWalletSuccess(WalletInfo walletInfo);
}
