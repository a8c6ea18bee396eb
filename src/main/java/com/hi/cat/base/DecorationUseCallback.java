/*
 * When the user confirms, this applies the decoration named in the received attachment through the
 * shopping model. With the user info that comes back, it refreshes the local user cache and
 * announces the change to others with an IM custom message.
 */
package com.hi.cat.base;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.market.model.ShoppingModel;

public class DecorationUseCallback implements ConfirmDialog.ConfirmDialogListener {
    final ShoppingModel shoppingModel;
    final DecorationReceivedAttachment attachment;

    DecorationUseCallback(BaseMvpActivity activity, DecorationReceivedAttachment attachment) {
        // activity.shoppingModel is read once, here, so a later change to that field isn't seen by
        // this callback.
        this(activity.shoppingModel, attachment);
    }

    protected DecorationUseCallback(ShoppingModel shoppingModel, DecorationReceivedAttachment attachment) {
        this.shoppingModel = shoppingModel;
        this.attachment = attachment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOk() {
        // Nothing happens until the Single emits; the user info it delivers drives both the cache
        // update and the message below.
        shoppingModel.useDecoration(attachment.propId).subscribe(userInfo -> {
            //装扮更新后 更新缓存的用户信息
            UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
            //自定义消息 通知用户信息更新
            UpdateUserAttachment updateAttachment = new UpdateUserAttachment(35, 351);
            // The message carries the whole updated user object, not just the decoration.
            updateAttachment.userInfo = userInfo;
            IMNetEaseManager.get().noticeUserInfoUpdate(updateAttachment);
        });
    }
}
