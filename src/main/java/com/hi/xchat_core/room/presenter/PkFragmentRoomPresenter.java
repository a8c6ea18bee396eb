/*
 * Fetches two pieces of room PK data for a fragment view, the PK switch state and the room's top
 * ranking, and reports each to the view as success or failure. Each kind of request keeps its own
 * Disposable. Starting a new request cancels the pending one of the same kind, so only the latest
 * reply reaches the view, and onDestroyPresenter cancels both.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.RequestCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.view.IPkFragmentRoomView;

import io.reactivex.disposables.Disposable;

/**
 * 房间 PK
 */
public class PkFragmentRoomPresenter extends BaseFragmentRoomPresenter<IPkFragmentRoomView> {

    /**
     * Pending top-ranking request, replaced on each requestPkRoomTopInfo call.
     */
    private Disposable requestRoomTopDisposable;
    /**
     * Pending switch request, replaced on each requestFindPkSwitch call.
     */
    private Disposable requestFindPkDisposable;
    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if(requestRoomTopDisposable != null) {
            requestRoomTopDisposable.dispose();
            requestRoomTopDisposable = null;
        }
        if(requestFindPkDisposable != null) {
            requestFindPkDisposable.dispose();
            requestFindPkDisposable = null;
        }
    }


    public void requestFindPkSwitch(long uid){
        // Disposing first means that two quick calls yield one callback, from the second call.
        if(requestFindPkDisposable != null){
            requestFindPkDisposable.dispose();
            requestFindPkDisposable = null;
        }
        requestFindPkDisposable = ApiManage.findPkSwitch(uid, new RequestCallback<FindPkSwitchBean>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(getMvpView() != null){
                    getMvpView().requestFindPkSwitchFaile(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(FindPkSwitchBean findPkSwitchBean) {
                if(getMvpView() != null){
                    getMvpView().requestFindPkSwitchSuccess(findPkSwitchBean);
                }
            }
        });
    }


    public void requestPkRoomTopInfo(long roomUid){
        if(requestRoomTopDisposable != null){
            requestRoomTopDisposable.dispose();
            requestRoomTopDisposable = null;
        }
        // Looked up by the room owner's uid; errors keep the server's code and message.
        requestRoomTopDisposable = ApiManage.requestPkRoomTop(roomUid, new RequestCallback<FindPkRankingListBean>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(getMvpView() != null){
                    getMvpView().requestPkRoomTopInfoFaile(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(FindPkRankingListBean findPkRankingListBean) {
                if(getMvpView() != null){
                    getMvpView().requestPkRoomTopInfoSuccess(findPkRankingListBean);
                }
            }
        });

    }
}
