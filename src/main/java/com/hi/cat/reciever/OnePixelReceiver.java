/*
 * Reacts to screen broadcasts by opening OnePiexlActivity when the screen turns off. When the
 * screen turns on, it sends a "finish" broadcast and brings the home screen to the front.
 */
package com.hi.cat.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hi.cat.ui.keepalive.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent intent2 = new Intent(context, OnePiexlActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {//开屏
            context.sendBroadcast(new Intent("finish"));

            // A MAIN intent with CATEGORY_HOME launches the home screen.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(home);
        }

    }
}
