package com.hi.cat.ui.login;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the get-code button and keeps it disabled until the time is up.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final Button button;

    public SmsCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick and re-enabled only in onFinish. CountDownTimer.cancel() skips
        // onFinish, so a cancelled timer leaves the button disabled.
        button.setEnabled(false);
        // Integer division: 59999 ms left shows as "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
