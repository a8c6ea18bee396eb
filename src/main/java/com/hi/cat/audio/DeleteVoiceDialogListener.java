/*
 * Runs when the user confirms deleting their voice in PlayAudioActivity. It shows a waiting
 * dialog, sends the current user info with an empty voice URL and zero duration as a profile
 * update, and hands the reply to DeleteVoiceCallback.
 */
package com.hi.cat.audio;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;

class DeleteVoiceDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PlayAudioActivity activity;

    DeleteVoiceDialogListener(PlayAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        this.activity.showWaitingDialog();
        UserInfo info = UserUtils.getUserInfo();
        info.setUserVoice("");
        info.setVoiceDura(0);
        CoreEventBus.getCoreInstance(IUserCore.class)
                .requestUpdateUserInfo(info,new DeleteVoiceCallback(this));
    }

    /**
     * Cancel leaves the profile unchanged.
     */
    @Override
    public void onCancel() {
    }
}
