/*
 * Receives each tick from the CountdownTimer that CharmValueHeadView starts and writes the given
 * time string into that view's timer text; the isFinish flag is ignored.
 */
package com.hi.cat.avroom.widget;

import com.hi.cat.utils.CountdownTimer;

class CharmTimerListener implements CountdownTimer.OnTickListener {
    final CharmValueHeadView charmView;

    CharmTimerListener(CharmValueHeadView charmView) {
        this.charmView = charmView;
    }

    @Override
    public void onTick(String hour, boolean isFinish) {
        charmView.timerText.setText(hour);
    }
}
