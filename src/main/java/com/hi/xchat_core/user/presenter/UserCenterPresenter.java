/*
 * Loads a user's profile page as three independent requests: profile, current room and gift wall.
 * Each result goes to its own view method in whatever order the requests finish. Any failure goes
 * to onRequestFail through the shared Callback, and one failed request does not stop the others.
 */
package com.hi.xchat_core.user.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.view.IUserCenterView;

import java.util.List;

/**
 * 个人主页的数据：资料、所在房间、礼物墙和声音点赞
 */
public class UserCenterPresenter extends BaseMvpPresenter<IUserCenterView> {

    public void loadUserInfo(long uid) {
        mDisposables.add(ApiManage.getUserInfo(String.valueOf(uid), new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onUserInfo(data);
                }
            }
        }));
        mDisposables.add(ApiManage.getUserRoomGet(String.valueOf(uid), new Callback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onUserRoom(data);
                }
            }
        }));
        mDisposables.add(ApiManage.getuserGiftWall(String.valueOf(uid), "1", new Callback<List<GiftWallInfo>>() {
            @Override
            public void onSuccess(List<GiftWallInfo> data) {
                if (getMvpView() != null) {
                    getMvpView().onGiftWall(data);
                }
            }
        }));
    }

    /**
     * 给对方的声音点赞或取消点赞，服务器按当前状态切换
     */
    public void likeYouVoice(long uid, boolean like) {
        // The like flag is not sent. The server decides the new state, and the flag is only echoed
        // to onLikeVoice when the call succeeds.
        mDisposables.add(ApiManage.likeVoice(uid, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (getMvpView() != null) {
                    getMvpView().onLikeVoice(like);
                }
            }
        }));
    }

    /**
     * Base for every request callback here. Subclasses supply only onSuccess, and as an inner
     * class it reaches getMvpView to send failures to onRequestFail when a view is attached.
     */
    private abstract class Callback<T> implements ResultCallback<T> {
        @Override
        public void onFail(int code, String msg) {
            if (getMvpView() != null) {
                getMvpView().onRequestFail(msg);
            }
        }
    }
}
