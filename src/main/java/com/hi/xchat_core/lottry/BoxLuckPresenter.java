/*
 * Presenter that asks ApiManage for one page of lucky-box records and passes the list, or the
 * error message, to the attached view.
 */
package com.hi.xchat_core.lottry;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.BoxLuckBean;

import java.util.List;

public class BoxLuckPresenter extends BaseMvpPresenter<IBoxLuckView> {


    /**
     * The view receives isRefresh as true exactly when id is non-null and non-empty, and gets page
     * back unchanged, so an empty id always reports a non-refresh page.
     */
    public void requestBoxLuckRecord(final String id, final int page, final int nums) {
        ApiManage.boxLuckRecord(id, page, nums, new ResultCallback<List<BoxLuckBean>>() {
            @Override
            public void onSuccess(List<BoxLuckBean> boxLuckBeans) {
                // The view may be detached before the response arrives; results are dropped when
                // it is null.
                if (getMvpView() != null) {
                    getMvpView().requestSuccess(boxLuckBeans, page, !TextUtils.isEmpty(id));
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    // The error code is not passed on; only page and message reach the view.
                    getMvpView().requestFail(page, error);
                }
            }
        });
    }
}
