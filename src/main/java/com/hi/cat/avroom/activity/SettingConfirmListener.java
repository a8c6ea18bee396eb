/*
 * Confirm callback for the mic count warning. Confirming saves the settings through the activity
 * held by the parent save action.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.common.widget.dialog.ConfirmDialog;

class SettingConfirmListener extends ConfirmDialog.DialogCallback {
   final SettingBackClickListener parentListener;

   SettingConfirmListener(SettingBackClickListener parentListener) {
      this.parentListener = parentListener;
   }

   public void onConfirm() {
      this.parentListener.settingActivity.saveRoomSettings();
   }
}
