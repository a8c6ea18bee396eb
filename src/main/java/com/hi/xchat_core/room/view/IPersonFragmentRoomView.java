/*
 * Callbacks for a personal room fragment: room info, box switch and charm updates, whether a charm
 * tab is shown, mic avatar dialogs and clearing charm values. Its members largely match
 * IHomePartyView, but showOwnerClickDialog here takes an extra int code before the mic info.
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

/**
 * getAvatarButtonItemList returns a value rather than receiving one, so it must be answered
 * synchronously from its three arguments.
 */
public interface IPersonFragmentRoomView extends MvpView {


    /**
     * 获取房间的内容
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
     * 点击麦位刷新 头像的点击弹框
     * */
    void refreshMicPosition();

    /**
     * 获取头像弹框按钮
     * */
    SparseArray<DialogButton> getAvatarButtonItemList(int mircophonePosition, MicUserInfoBean info, RoomInfo roomInfo);

    /**
     * 是否显示魅力值标签
     * */
    void showCharmValueTabSuccess(boolean support);

    /**
     * 房主点击麦上用户头像:
     * */
    void showOwnerClickDialog(int code, RoomMicInfo mircophonePosition, int state, long uid);

    /**
     * 点击麦位弹出框
     */
    void showMicAvatarClickDialog(List<DialogButton> buttons, String remark, int remarkVisibility);

    /**
     * 清空魅力值
     * */
    void clearCharmValueSuccess(RequestCharmSwitch data);
    void clearCharmValueFaile(int code, String data);
}
