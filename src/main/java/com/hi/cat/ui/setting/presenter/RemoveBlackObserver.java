/*
 * Handles the result of one remove-from-block-list request. It keeps the uid that was sent, so
 * that on a successful ServiceResult the view's removeBlackMemberSuccess learns which user left
 * the list. A failed request and an unsuccessful result both call removeBlackMemberFail. Nothing
 * is reported if the presenter no longer has a view.
 */
package com.hi.cat.ui.setting.presenter;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;

/**
 * Desc: 移除黑名单
 */

class RemoveBlackObserver extends OldHttpObserver<ServiceResult> {

    final PersonalBlacksPresenter presenter;
    /**
     * Target user of this request, taken from the call rather than from the response.
     */
    final long uid;

    RemoveBlackObserver(PersonalBlacksPresenter presenter, long uid) {
        this.presenter = presenter;
        this.uid = uid;
    }

    @Override
    public void onFail(RequestError error) {
        if (presenter.getMvpView() != null) {
            presenter.getMvpView().removeBlackMemberFail();
        }
    }

    @Override
    public void onSuccess(ServiceResult serviceResult) {
        if (serviceResult.isSuccess()) {
            if (presenter.getMvpView() != null) {
                presenter.getMvpView().removeBlackMemberSuccess(uid);
            }
        } else {
            if (presenter.getMvpView() != null) {
                presenter.getMvpView().removeBlackMemberFail();
            }
        }
    }

}
