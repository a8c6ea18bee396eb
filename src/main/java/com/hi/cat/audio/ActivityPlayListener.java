/*
 * Forwards playback events from the SDK audio player to the recording screen. Prepared, completed
 * and error each set the activity's shared state code and redraw it, while progress updates only
 * the timer text.
 */
package com.hi.cat.audio;

import android.util.Log;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

class ActivityPlayListener implements OnPlayListener {
    final AudioRecordActivity activity;

    ActivityPlayListener(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.state = 3; // playing
        activity.refreshUi();
    }

    @Override
    public void onCompletion() {
        activity.state = 4; // played
        activity.refreshUi();
    }

    @Override
    public void onInterrupt() {
        Log.d(AudioRecordActivity.class.getSimpleName(), "onInterrupt");
    }

    @Override
    public void onError(String s) {
        activity.state = 2; // recorded
        activity.refreshUi();
    }

    @Override
    public void onPlaying(long curPosition) {
        // Shows played seconds over recorded seconds: curPosition 2600 ms with elapsedSeconds 7
        // gives "3/7s", since 2.6 rounds to 3.
        activity.timer.setText((int) Math.round(curPosition / 1000.0) + "/" + (activity.elapsedSeconds) + "s");
    }


}
