/*
 * Receives frame callbacks from the opening SVGA and hands control to
 * OpenBoxLotteryActivity.handleSummonState once per loop, using the activity's keyDrawing flag as
 * a latch.
 */
package com.hi.cat.avroom.treasurebox;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class SvgaPlayCallback implements SVGACallback {

    private final OpenBoxLotteryActivity activity;

    SvgaPlayCallback(OpenBoxLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        // Hides the play view whenever the listener's onFinished() callback fires.
        activity.playSvga.setVisibility(View.GONE);
    }

    @Override
    public void onStep(int i, double v) {
        // 动画回到开头时重置标记
        if (i < 10 && activity.keyDrawing) {
            activity.keyDrawing = false;
        }
        int status = PrizeAnimator.getInstance().state;
        // In state 1, only the first frame at 220 or later triggers handling. For example, frame
        // 220 fires, and 221 onward are skipped until a frame below 10 clears the latch.
        if (status == 1 && i >= 220) {
            if (!activity.keyDrawing) {
                activity.handleSummonState();
            }
            activity.keyDrawing = true;
        }
    }
}
