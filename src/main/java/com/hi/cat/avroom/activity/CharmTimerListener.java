package com.hi.cat.avroom.activity;

import com.hi.cat.utils.CountdownTimer;

/**
 * Shows how long the charm value has been on, counting up from the moment it was switched on.
 */
class CharmTimerListener implements CountdownTimer.OnTickListener {
    final RoomSettingActivity activity;

    CharmTimerListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(String text, boolean completed) {
        // Text and colour are set on every tick, whether completed is true or false.
        activity.charmTimeText.setText("已开启 " + text);
        activity.charmTimeText.setTextColor(0xFF25B4FF);
    }
}
