/*
 * Confirm handler for the received-decoration dialog: on confirm it asks the activity's model to
 * apply the prop by id, then refreshes the cached user info and passes an update attachment to the
 * IM manager; cancel does nothing.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;

class UseDecorationCallback implements ConfirmDialog.ConfirmDialogListener {

    final BaseActivity activity;
    final DecorationReceivedAttachment attachment;

    UseDecorationCallback(BaseActivity activity, DecorationReceivedAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // For each user info emitted, the cache is updated first, then an UpdateUserAttachment
        // carrying that same info is handed to noticeUserInfoUpdate.
        activity.model.useDecoration(attachment.propId).subscribe(userInfo -> {
            UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
            UpdateUserAttachment updateUserAttachment
                    = new UpdateUserAttachment(35, 351);
            updateUserAttachment.userInfo = userInfo;
            IMNetEaseManager.get().noticeUserInfoUpdate(updateUserAttachment);
        });
    }
}
