package com.hi.cat.ui.im.avtivity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;

/**
 * Puts on a received decoration from the chat screen, then tells others of the changed user info.
 */
class DecorationUseCallback implements ConfirmDialog.ConfirmDialogListener {
    final BaseMessageActivity activity;
    final DecorationReceivedAttachment attachment;

    DecorationUseCallback(BaseMessageActivity activity, DecorationReceivedAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onOk() {
        activity.shoppingModel.useDecoration(attachment.propId).subscribe(userInfo -> {
            UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
            UpdateUserAttachment updateAttachment = new UpdateUserAttachment(35, 351);
            updateAttachment.userInfo = userInfo;
            IMNetEaseManager.get().noticeUserInfoUpdate(updateAttachment);
        });
    }
}
