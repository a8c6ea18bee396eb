/*
 * Fetches one page of a room's online members through ApiManage.requestOnlineUsers and passes the
 * list or the error message to the attached IUserOnlineView.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.view.IUserOnlineView;

import java.util.List;

public class UserOnlinePresenter extends BaseMvpPresenter<IUserOnlineView> {

    /**
     * 获取房间在线用户列表
     */
    public void getUserOnlineList(long roomId,int page, int pageSize) {
        ApiManage.requestOnlineUsers(roomId,page, pageSize,new ResultCallback<List<OnlineChatMember>>() {
            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    // The requested page number is echoed to the view on both outcomes, so the
                    // view can match each response to the page it asked for, even when several
                    // pages are in flight.
                    getMvpView().onRequestOnlineUsersFail(msg,page);
                }
            }

            @Override
            public void onSuccess(List<OnlineChatMember> data) {
                if (getMvpView() != null) {
                    getMvpView().onRequestOnlineUsersSuccess(data,page);
                }
            }
        });
    }
}
