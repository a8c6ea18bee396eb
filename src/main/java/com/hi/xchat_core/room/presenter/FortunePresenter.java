/*
 * Requests the fortune list and a page of today's king records through ApiManage, and hands each
 * result to the view. The presenter keeps no state. Each failure passes only the error text and
 * drops the code.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.Fortune;
import com.hi.xchat_core.room.bean.KingRecord;
import com.hi.xchat_core.room.view.FortuneIView;

import java.util.List;

public class FortunePresenter extends BaseMvpPresenter<FortuneIView> {

    public void requestFortunes(){
        // The list reaches the view as received, with no filtering or null check here.
        ApiManage.requestFortuneList(new ResultCallback<List<Fortune>>() {
            @Override
            public void onSuccess(List<Fortune> data) {
                if (getMvpView() != null){
                    getMvpView().requestFortuneListSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null){
                    getMvpView().requestFortuneListFail(error);
                }
            }
        });
    }


    /**
     * page and pageSize are sent unchanged, with no bounds check here.
     */
    public void requestTodayKings(int page,int pageSize){
        ApiManage.requestTodayKingList(page,pageSize, new ResultCallback<KingRecord>() {
            @Override
            public void onSuccess(KingRecord kingRecord) {
                // A null record produces no view call at all, neither success nor failure.
                // Otherwise only its result field is passed on.
                if (kingRecord != null){
                    if (getMvpView() != null){
                        getMvpView().requestKingListSuccess(kingRecord.result);
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null){
                    getMvpView().requestKingListFail(error);
                }
            }
        });
    }
}
