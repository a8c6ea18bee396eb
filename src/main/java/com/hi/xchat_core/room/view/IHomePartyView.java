/*
 * Callbacks for a party room view: room info, box switch and charm value updates, mic avatar
 * dialogs, and the result of clearing charm values. It repeats many members of
 * IBaseRoomFragmentView but is declared separately, and its showOwnerClickDialog takes RoomMicInfo
 * without a separate int position.
 */
package com.hi.xchat_core.room.view;

import android.util.SparseArray;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.List;

public interface IHomePartyView extends MvpView {

    /**
     * 点击麦位刷新 头像的点击弹框
     * */
    void refreshMicPosition();

    /**
     * 请求房间信息成功
     * */
    void requestRoomInfoSuccess(RoomInfo data);

    /**
     * 主动更新 动画box开关和图片
     * */
    void requestBoxSwitchInfoSuccess(BoxInfo data);

    /**
     * 主动更新魅力值
     * */
    void requestCharmValueSuccess();

    /**
     * 获取头像弹框按钮
     * */
    SparseArray<DialogButton> getAvatarButtonItemList(int mircophonePosition, MicUserInfoBean info, RoomInfo roomInfo);

    /**
     * 房主点击麦上用户头像:
     * */
    void showOwnerClickDialog(RoomMicInfo mircophonePosition, int state, long uid);

    /**
     * 点击麦位弹出框
     */
    void showMicAvatarClickDialog(List<DialogButton> buttons, String remark, int remarkVisibility);

    /**
     * 清空魅力值
     * */
    void clearCharmValueSuccess(RequestCharmSwitch data);
    /**
     * The clear failure carries an int code with the message, unlike the message-only failures in
     * ICharmValueView.
     */
    void clearCharmValueFaile(int code, String data);
}
