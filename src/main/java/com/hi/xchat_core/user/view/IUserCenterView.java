/*
 * Each method takes one outcome from UserCenterPresenter. onLikeVoice echoes the flag the
 * presenter was given, and onRequestFail gets the message of any failed request.
 */
package com.hi.xchat_core.user.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * 个人主页：资料、所在房间、礼物墙、声音点赞
 */
public interface IUserCenterView extends MvpView {

    void onUserInfo(UserInfo userInfo);

    void onUserRoom(RoomInfo roomInfo);

    void onGiftWall(List<GiftWallInfo> gifts);

    void onLikeVoice(boolean like);

    void onRequestFail(String error);
}
