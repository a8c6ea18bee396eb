/*
 * Handles the room password dialog. A non-empty password is sent with the room and the followed
 * user id to enter the room, while cancel closes the dialog and leaves the room screen.
 */
package com.hi.cat.avroom.activity;

import android.text.TextUtils;

import com.hi.cat.avroom.fragment.InputPwdDialogFragment;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;

//输入房间密码监听回调
class RoomPasswordListener implements InputPwdDialogFragment.OnInputListener{
    final BaseRoomActivity activity;
    final RoomInfo roomInfo;

    RoomPasswordListener(BaseRoomActivity activity, RoomInfo roomInfo) {
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onConfirm(String password) {
        // An empty entry only shows a toast, leaving the dialog open for another try.
        if (TextUtils.isEmpty(password)) {
            activity.toast("请输入房间密码");
            return;
        }

        //房间密码，进入房间
        ((BaseRoomPresenter) activity.getPresenter()).userRoomIn(roomInfo, password,activity.followUid);
    }

    @Override
    public void onCancel() {
        activity.pwdDialog.dismiss();
        activity.finish();
    }
}
