/*
 * On confirm, asks the presenter to remove the user at the stored row position from the room's
 * blacklist. The row is read at confirm time, so the adapter must still hold that user at that
 * position. Cancel does nothing.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

class RoomBlackRemoveListener implements ConfirmDialog.ConfirmDialogListener {
    final RoomBlackItemClickListener parentAdapterListener;
    final int position;

    RoomBlackRemoveListener(RoomBlackItemClickListener parentAdapterListener, int position) {
        this.parentAdapterListener = parentAdapterListener;
        this.position = position;
    }

    @Override
    public void onOk() {
        parentAdapterListener.activity.getPresenter().removeRoomBlack(parentAdapterListener.activity.roomUid, parentAdapterListener.activity.adapter.getItem(position).getUid());
    }

    @Override
    public void onCancel() {

    }
}
