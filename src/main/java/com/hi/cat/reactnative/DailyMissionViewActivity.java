/*
 * Opens the React Native "DailyMissionView" component inside the shared RNBaseActivity host, and
 * start() silently ignores a null context.
 */
package com.hi.cat.reactnative;

import android.content.Context;
import android.content.Intent;

import javax.annotation.Nullable;

public class DailyMissionViewActivity extends RNBaseActivity {


    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, DailyMissionViewActivity.class);
        context.startActivity(intent);
    }


    @Nullable
    @Override
    protected String getMainComponentName() {
        return "DailyMissionView";
    }
}
