/*
 * Dialog button callback that forwards a tap on the camera option to
 * UserModifyPhotosActivity.onCameraOptionClick, which does all the camera handling.
 */
package com.hi.cat.ui.user;

import com.hi.cat.libcommon.widget.DialogButton;

/**
 * Desc: 点击使用相机后的监听
 */

class CameraOptionListener implements DialogButton.ButtonClickListener {

    final UserModifyPhotosActivity activity;

    CameraOptionListener(UserModifyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.onCameraOptionClick();
    }

}
