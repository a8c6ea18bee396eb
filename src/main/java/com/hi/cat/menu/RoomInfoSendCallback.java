package com.hi.cat.menu;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.utils.ToastUtils;

/**
 * Result of sending a room text message from the input dialog; a failure is shown as a toast.
 */
class RoomInfoSendCallback implements ResultCallback<String> {
    final BottomBarController controller;

    RoomInfoSendCallback(BottomBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.show(msg);
    }
}
