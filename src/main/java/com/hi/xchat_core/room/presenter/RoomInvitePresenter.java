/*
 * Builds the invite list for a room. It fetches a page of online members and drops those who
 * already hold a mic, judged against the mic map in AvRoomDataManager, before handing the page to
 * the view. The page number is echoed in both the success and the failure callback.
 */
package com.hi.xchat_core.room.presenter;

import android.util.SparseArray;

import com.hi.cat.libcommon.callback.RequestCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.model.RoomInviteModel;
import com.hi.xchat_core.room.view.IRoomInviteView;

import java.util.ArrayList;
import java.util.List;

public class RoomInvitePresenter extends BaseMvpPresenter<IRoomInviteView> {

    private RoomInviteModel mRoomInviteModel;

    public RoomInvitePresenter() {
        this.mRoomInviteModel = new RoomInviteModel();
    }


    public void getUserOnlineList(long ruid, int page) {
        // Requests 100 members per page for ruid.
        ApiManage.requestOnlineUsers(ruid, page, 100, new RequestCallback<List<OnlineChatMember>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().onRequestChatMemberByPageFail(errorMsg, page);
                }
            }

            @Override
            public void onSuccess(List<OnlineChatMember> onlineChatMembers) {
                SparseArray<RoomQueueInfo> memberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                if (memberMap != null) {
                    int memberSize = memberMap.size();
                    // With an empty or null mic map, the fetched list passes through unchanged.
                    if (memberSize > 0) {
                        List<OnlineChatMember> result = new ArrayList<>();
                        for (OnlineChatMember chatMember : onlineChatMembers) {
                            for (int i = 0; i < memberSize; i++) {
                                RoomQueueInfo roomQueueInfo = memberMap.valueAt(i);
                                MicUserInfoBean userInfoBean = roomQueueInfo.userInfoBean;
                                // A member matches when a mic user's userId string equals the
                                // member's uid as a string. Example: mic userIds "7" and "9" with
                                // members 5, 7 and 8 leave 5 and 8.
                                if (userInfoBean != null && userInfoBean.userId.equals(String.valueOf(chatMember.uid))) {
                                    result.add(chatMember);
                                }
                            }
                        }
                        // Matches are collected first and removed afterwards, because removing
                        // from the list inside its for-each loop would throw
                        // ConcurrentModificationException.
                        onlineChatMembers.removeAll(result);
                    }
                }

                if (getMvpView() != null) {
                    getMvpView().onRequestMemberByPageSuccess(onlineChatMembers, page);
                }
            }
        });
    }
}
