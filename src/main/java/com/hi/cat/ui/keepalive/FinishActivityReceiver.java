/*
 * Finishes the OnePiexlActivity it was built with as soon as any broadcast it is registered for
 * arrives, without reading the intent.
 */
package com.hi.cat.ui.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver{
    final OnePiexlActivity activity;

    FinishActivityReceiver(OnePiexlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
