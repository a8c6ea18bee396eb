/*
 * Callbacks for a room fragment view. It receives room info, box switch data, charm and follow
 * updates, the top three ranked users, banners and errors as a code plus a message, and it is
 * asked to show mic avatar dialogs. The mic dialog methods take both a position index and the mic
 * or user data.
 */
package com.hi.xchat_core.room.view;

import android.util.SparseArray;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * getAvatarButtonItemList is the one member that returns a value, so the implementation must build
 * the SparseArray of buttons itself from the position, mic user and room arguments.
 */
public interface IBaseRoomFragmentView extends MvpView {

    /**
     * 点击麦位弹出框
     */
    void showMicAvatarClickDialog(List<DialogButton> buttons, String remark, int remarkVisibility);

    /**
     * 点击麦位刷新 头像的点击弹框
     * */
    void refreshMicPosition();

    /**
     * 主动更新 动画box开关和图片
     * */
    void requestBoxSwitchInfoSuccess(BoxInfo data);

    /**
     * 主动更新魅力值
     * */
    void requestCharmValueSuccess();

    /**
     * 显示错误信息
     * */
    void showErrorInfo(int code, String err);

    /**
     * 获取关注状态
     * */
    void requestFollowState(boolean isFollow);

    /**
     * 关注成功
     * */
    void followSuccess();

    /**
     * 房主点击麦上用户头像:
     * */
    void showOwnerClickDialog(int mircophonePosition, RoomMicInfo info, int state, long uid);

    /**
     * 获取头像弹框按钮
     * */
    SparseArray<DialogButton> getAvatarButtonItemList(int mircophonePosition, MicUserInfoBean info, RoomInfo roomInfo);

    /**
     * 排行榜前三名用户
     * */
    void requestRankTopThree(ArrayList<UserInfo> topUserList);

    /**
     * 获取房间详细信息
     * */
    void requestRoomInfoSuccess(RoomInfo data);

    /**
     * 获取banner的远程数据
     * */
    void getBannerActivities(List<BannerInfo> data);

}
