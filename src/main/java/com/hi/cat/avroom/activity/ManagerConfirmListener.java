/*
 * Confirm dialog callback for the room manager list. On confirm it calls the presenter's
 * markManagerList with the room uid, the chosen user's uid as a string, and the current uid.
 * Cancel does nothing.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.user.bean.UserInfo;

class ManagerConfirmListener implements ConfirmDialog.ConfirmDialogListener {
   final RoomManagerListActivity roomActivity;
   final UserInfo userInfo;

   ManagerConfirmListener(RoomManagerListActivity roomActivity, UserInfo userInfo) {
      this.roomActivity = roomActivity;
      this.userInfo = userInfo;
   }

   public void onCancel() {
   }

   public void onConfirm() {
      this.roomActivity.getMvpPresenter().markManagerList(this.roomActivity.roomInfo.getUid(), this.userInfo.getUid() + "", this.roomActivity.currentUid);
   }
}
