/*
 * Loads a user's profile by uid for the mine screen and passes either the user, or the error code
 * and message, to the view. Results are ignored once the view has detached, and the request is
 * kept in mDisposables.
 */
package com.hi.xchat_core.home.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.view.IMineFragmentView;
import com.hi.xchat_core.user.bean.UserInfo;

/**
 * 我的
 */
public class MinePresenter extends BaseMvpPresenter<IMineFragmentView> {

    public void getUserInfo(String uid) {
        mDisposables.add(ApiManage.getUserInfo(uid, new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (getMvpView() != null) {
                    getMvpView().requestUserInfoSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().showErrorInfo(code, msg);
                }
            }
        }));
    }
}
