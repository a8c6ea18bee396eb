/*
 * Forwards charm info and charm switch requests to CharmValueSettigModel and relays each result to
 * the view's matching success or failure callback. The two requests are independent and share only
 * the model instance. Failures pass only the error text to the view, and the numeric code is
 * dropped.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.model.CharmValueSettigModel;
import com.hi.xchat_core.room.view.ICharmValueView;

public class CharmValuePresenter extends BaseMvpPresenter<ICharmValueView> {

    private final CharmValueSettigModel mModel;

    public CharmValuePresenter() {
        mModel = new CharmValueSettigModel();
    }

    /**
     * currentUid and targetUid are passed through unchanged. A null view at callback time drops
     * the result.
     */
    public void requestCharmInfo(long currentUid, long targetUid) {
        mModel.requestCharmInfo(currentUid, targetUid, new ResultCallback<CharmValueBean>() {
            @Override
            public void onSuccess(CharmValueBean data) {
                if (getMvpView() != null){
                    getMvpView().requestCharmInfoSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null){
                    getMvpView().requestCharmInfoFaile(error);
                }
            }
        });
    }

    /**
     * status is forwarded as is, with no local range check.
     */
    public void requestCharmSwitch(long currentUid, long targetUid, long status) {
        mModel.requestCharmSwitch(currentUid, targetUid, status, new ResultCallback<RequestCharmSwitch>() {
            @Override
            public void onSuccess(RequestCharmSwitch data) {
                if (getMvpView() != null){
                    getMvpView().requestCharmSwitchSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null){
                    getMvpView().requestCharmSwitchFaile(error);
                }
            }
        });
    }
}
