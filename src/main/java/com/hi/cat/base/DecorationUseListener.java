/*
 * Confirm handler for a received-decoration dialog. Confirming asks the activity's shoppingModel
 * to equip the attachment's prop, and on success it caches the returned user info and broadcasts
 * it in an UpdateUserAttachment through IMNetEaseManager. Cancel does nothing.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.bean.UserInfo;

class DecorationUseListener implements ConfirmDialog.ConfirmDialogListener {
    final BaseMvpRnActivity activity;
    final DecorationReceivedAttachment attachment;

    DecorationUseListener(BaseMvpRnActivity baseMvpRnActivity, DecorationReceivedAttachment decorationReceivedAttachment) {
        this.activity = baseMvpRnActivity;
        this.attachment = decorationReceivedAttachment;
    }

    @Override
    public void onConfirm() {
        this.activity.shoppingModel
                .useDecoration(this.attachment.propId)
                .subscribe((UserInfo userInfo) -> {
                    // The cache is updated first, and then the same UserInfo object is sent out in
                    // the notice.
                    UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
                    UpdateUserAttachment updateUserAttachment = new UpdateUserAttachment(35, 351);
                    updateUserAttachment.userInfo = userInfo;
                    IMNetEaseManager.get().noticeUserInfoUpdate(updateUserAttachment);
                });
    }

    @Override
    public void onCancel() {
    }
}
