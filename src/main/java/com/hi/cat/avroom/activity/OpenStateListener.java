/*
 * Countdown tick listener that writes "已开启 " and the remaining time into the settings screen's
 * charm timer label, using a fixed colour on every tick.
 */
package com.hi.cat.avroom.activity;

import com.hi.cat.utils.CountdownTimer;

class OpenStateListener implements CountdownTimer.OnTickListener {
   final RoomSettingActivity settingActivity;

   OpenStateListener(RoomSettingActivity settingActivity) {
      this.settingActivity = settingActivity;
   }

   public void onTick(String time, boolean finished) {
      this.settingActivity.charmTimeText.setText("已开启 " + time);
      this.settingActivity.charmTimeText.setTextColor(-14306049);
   }
}
