/*
 * Pages through a room's blacklist and removes users from it, passing results, or the server's
 * error code and message, to the view.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.RequestCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RoomBlackResponse;
import com.hi.xchat_core.room.view.IRoomBlackView;

public class RoomBlackPresenter extends BaseMvpPresenter<IRoomBlackView> {

    /**
     * Number of entries requested per page; the caller picks the page number.
     */
    private final int PAGE_SIZE = 500;

    public RoomBlackPresenter() {
    }

    public void getRoomBlackList(long roomUid, int page) {
        ApiManage.getRoomBlackList(roomUid, page, PAGE_SIZE, new RequestCallback<RoomBlackResponse>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getMvpView() != null)
                    getMvpView().queryBlackListFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(RoomBlackResponse response) {
                // A reply whose list is null produces no view callback at all, neither success nor
                // failure.
                if (getMvpView() != null && response.list != null) {
                    getMvpView().queryBlackListSuccess(response.list);
                }
            }
        });
    }

    public void removeRoomBlack(long roomUid, long targetUid) {
        // On success the view is only told that the removal worked; no refreshed list is fetched
        // here.
        ApiManage.roomRemoveBlack(roomUid, targetUid, new RequestCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getMvpView() != null)
                    getMvpView().removeBlackListFaile(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                if (getMvpView() != null) {
                    getMvpView().removeBlackListSuccess();
                }
            }
        });
    }


}
