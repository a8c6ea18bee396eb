/*
 * Confirm-dialog callback whose OK button opens the charge screen from the room activity; other
 * dialog events keep DialogCallback's behaviour.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.pay.ChargeActivity;

class RoomChargeAction extends ConfirmDialog.DialogCallback {
    final BaseRoomActivity activity;

    RoomChargeAction(BaseRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        ChargeActivity.start(activity);
    }
}
