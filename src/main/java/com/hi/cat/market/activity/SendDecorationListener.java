/*
 * Confirm-dialog handler that asks the shopping mall presenter to send the held decoration to the
 * activity's userInfo; cancelling does nothing.
 */
package com.hi.cat.market.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.room.bean.RoomInfo;

class SendDecorationListener implements ConfirmDialog.ConfirmDialogListener {

    final Decoration decoration;
    final ShoppingMallActivity activity;

    SendDecorationListener(ShoppingMallActivity activity, Decoration decoration) {
        this.activity = activity;
        this.decoration = decoration;
    }

    @Override
    public void onConfirm() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // The room uid is passed only when sendRoomMessage is set and a current room exists;
        // otherwise 0 is passed. For example, with sendRoomMessage false the value is 0 even
        // inside a room. isInHallRoom becomes 1 or 0.
        activity.getPresenter().sendDecoration(decoration.id, activity.userInfo, (activity.sendRoomMessage && roomInfo != null) ? roomInfo.getUid() : 0, activity.isInHallRoom?1:0);
    }

    @Override
    public void onCancel() {

    }

}
