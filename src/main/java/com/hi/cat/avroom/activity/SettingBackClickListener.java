/*
 * Title bar save action for room settings. If a mic count has been picked (non-zero) and it
 * differs from the room's micType, a warning dialog is shown first. Otherwise settings are saved
 * at once. For example, micType 8 with 5 picked shows the dialog.
 */
package com.hi.cat.avroom.activity;

import android.view.View;

import com.hi.cat.base.TitleBar;

class SettingBackClickListener extends TitleBar.TextAction {
   final RoomSettingActivity settingActivity;

   SettingBackClickListener(RoomSettingActivity settingActivity, String text) {
      super(text);
      this.settingActivity = settingActivity;
   }

   public void onActionClick(View view) {
      if(this.settingActivity.selectedMicSize != 0 && this.settingActivity.selectedMicSize != this.settingActivity.roomInfo.micType) {
         this.settingActivity.getDialogManager().showOkCancelDialog("切换麦位数量，房间里所有人都将会退出房间", true, new SettingConfirmListener(this));
      } else {
         this.settingActivity.saveRoomSettings();
      }

   }
}
