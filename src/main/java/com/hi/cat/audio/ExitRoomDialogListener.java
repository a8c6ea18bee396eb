/*
 * Handles the leave-room prompt shown when recording is tapped inside a room: OK asks the
 * presenter to exit the room, and cancel does nothing.
 */
package com.hi.cat.audio;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

class ExitRoomDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final AudioRecordActivity activity;

    ExitRoomDialogListener(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.getPresenter().exitRoom();
    }

    @Override
    public void onCancel() {
    }
}
