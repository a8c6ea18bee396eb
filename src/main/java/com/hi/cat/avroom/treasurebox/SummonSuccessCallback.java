/*
 * Passes result-overlay events to OpenBoxLotteryActivity. A dismissal re-enables page switching,
 * and both events are ignored once the activity is no longer valid.
 */
package com.hi.cat.avroom.treasurebox;

import com.hi.cat.avroom.widget.SummonSuccessView;

class SummonSuccessCallback implements SummonSuccessView.SummonSuccessCallback {

    private final OpenBoxLotteryActivity activity;

    SummonSuccessCallback(OpenBoxLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.checkActivityValid()) return;
        activity.viewPager.setCanSwitch(true);
    }

    @Override
    public void onPrizeShown() {
        if (!activity.checkActivityValid()) return;
        if (!activity.effectEnabled) {
        }
    }
}
