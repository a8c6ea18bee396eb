/*
 * Receives the block-list request result for PersonalBlacksPresenter and forwards it to the
 * presenter's view. A failed request and a response whose isSuccess is false both end in
 * requestBlackMembersFail. Only a successful result passes its data list on. Each path first
 * checks that a view is still attached, so a result that arrives after the view detaches is
 * dropped.
 */
package com.hi.cat.ui.setting.presenter;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * Desc: 请求黑名单的Observer
 */

class BlackListObserver extends OldHttpObserver<ServiceResult<List<UserInfo>>> {

    final PersonalBlacksPresenter presenter;

    BlackListObserver(PersonalBlacksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail(RequestError error) {
        if (presenter.getMvpView() != null) {
            presenter.getMvpView().requestBlackMembersFail();
        }
    }

    @Override
    public void onSuccess(ServiceResult<List<UserInfo>> serviceResult) {
        if (serviceResult.isSuccess()) {
            if (presenter.getMvpView() != null) {
                presenter.getMvpView().requestBlackMembersSuccess(serviceResult.getData());
            }
        } else {
            if (presenter.getMvpView() != null) {
                presenter.getMvpView().requestBlackMembersFail();
            }
        }
    }


}
