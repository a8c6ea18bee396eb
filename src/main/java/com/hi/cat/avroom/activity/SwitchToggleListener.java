/*
 * Confirm dialog callback for the gift switch. Cancel sets the switch back to checked and confirm
 * unchecks it, so the switch only turns off after the user confirms.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

class SwitchToggleListener implements ConfirmDialog.ConfirmDialogListener {
   final RoomSettingActivity settingActivity;

   SwitchToggleListener(RoomSettingActivity settingActivity) {
      this.settingActivity = settingActivity;
   }

   public void onCancel() {
      this.settingActivity.giftSwitch.setCheck(true);
   }

   public void onConfirm() {
      this.settingActivity.giftSwitch.setCheck(false);
   }
}
