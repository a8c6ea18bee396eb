/*
 * Sends the youth-mode password to the server through ApiManage and reports success or failure to
 * the open view. Callbacks are skipped when the view is detached.
 */
package com.hi.xchat_core.setting.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.setting.YouthModelOpenView;

public class YouthModelOpenPresenter extends BaseMvpPresenter<YouthModelOpenView> {

    public void open(String pwd) {
        // The password is the second argument here and the first is empty, mirroring the close
        // presenter's call; the success message text is ignored.
        ApiManage.youthModelSwitch("", pwd, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String error) {
                if (mMvpView != null) {
                    mMvpView.openFaile(code, error);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (mMvpView != null) {
                    mMvpView.openSuccess();
                }
            }
        });
    }
}
