/*
 * Activity whose window is shrunk to a single pixel in the top-left corner. onCreate resizes the
 * window and registers a FinishActivityReceiver for the "finish" action. onDestroy unregisters
 * that receiver, so it exists for exactly as long as the activity.
 */
package com.hi.cat.ui.keepalive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one pixel window kept while the screen is off; the "finish" broadcast sent on screen on
 * closes it.
 */
public class OnePiexlActivity extends Activity {

    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        // A 1 by 1 size at x 0, y 0 with START|TOP gravity pins the window to the corner.
        window.setAttributes(params);
        finishReceiver = new FinishActivityReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter("finish"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base teardown, so it does not
        // outlive the activity.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
