/*
 * Fetches the signed-in user's wallet through ApiManage, using the current uid and ticket from
 * IAuthCore. It hands the result or the failure message to the attached view.
 */
package com.hi.xchat_core.user.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.view.IMyWalletView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * 我的钱包
 */
public class MyWalletPresenter extends BaseMvpPresenter<IMyWalletView> {

    public void getMyWalletInfo() {
        IAuthCore authCore = CoreEventBus.getCoreInstance(IAuthCore.class);
        // uid and ticket are read from IAuthCore at call time. The request's Disposable is kept in
        // mDisposables with the presenter's other work.
        mDisposables.add(ApiManage.getMyWallet(String.valueOf(authCore.getCurrentUid()), authCore.getTicket(), 1, new ResultCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                // The view may be gone by the time the response arrives; a null view drops the
                // result without notice.
                if (getMvpView() != null) {
                    getMvpView().getWalletSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().failed(msg);
                }
            }
        }));
    }
}
