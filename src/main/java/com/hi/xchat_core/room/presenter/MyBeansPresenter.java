/*
 * Presenter that loads the logged-in user's bean list and trading goods info from ApiManage and
 * passes each result or error message to the attached IMyBeansView. The two requests are
 * independent and can be called in any order, and each callback checks for a detached view first.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.PodInfo;
import com.hi.xchat_core.room.bean.Lottery;
import com.hi.xchat_core.room.view.IMyBeansView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

public class MyBeansPresenter extends BaseMvpPresenter<IMyBeansView> {

    public void requestMyBeansList() {
        ApiManage.requestMyBeans(CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), new ResultCallback<List<Lottery>>() {
            @Override
            public void onFail(int code, String msg) {
                // Only the failure message text reaches the view; the error code is dropped.
                if (getMvpView() == null) return;
                getMvpView().requestMyBeansFail(msg);
            }

            @Override
            public void onSuccess(List<Lottery> data) {
                if (getMvpView() == null) return;
                getMvpView().requestMyBeansSuccess(data);
            }
        });
    }

    public void requestPodsInfo() {
        ApiManage.findTradingGoods(CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), new ResultCallback<PodInfo>() {
            @Override
            public void onFail(int code, String msg) {
                // As with the bean list, a failure passes only its message to the view.
                if (getMvpView() == null) return;
                getMvpView().requestPodInfoFail(msg);
            }

            @Override
            public void onSuccess(PodInfo data) {
                if (getMvpView() == null) return;
                getMvpView().requestPodInfoSuccess(data);
            }
        });
    }
}
