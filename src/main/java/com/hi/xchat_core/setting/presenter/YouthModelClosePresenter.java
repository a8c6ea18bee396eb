/*
 * Sends the youth-mode password to the server through ApiManage and reports success or failure to
 * the close view. Callbacks are skipped when the view is detached.
 */
package com.hi.xchat_core.setting.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.setting.YouthModelCloseView;

public class YouthModelClosePresenter extends BaseMvpPresenter<YouthModelCloseView> {

    public void close(String pwd) {
        // The password goes in the first argument with the second left empty, the reverse of
        // YouthModelOpenPresenter's call; the success message text is ignored.
        ApiManage.youthModelSwitch(pwd, "", new ResultCallback<String>() {
            @Override
            public void onFail(int code, String error) {
                if (mMvpView != null) {
                    mMvpView.closeFaile(code, error);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (mMvpView != null) {
                    mMvpView.closeSuccess();
                }
            }
        });
    }
}
