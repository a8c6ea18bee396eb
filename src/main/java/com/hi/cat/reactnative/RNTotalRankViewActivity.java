/*
 * Hosts the React Native "TotalRankView" component through RNBaseActivity, and start() returns
 * early for a null context.
 */
package com.hi.cat.reactnative;

import android.content.Context;
import android.content.Intent;

import javax.annotation.Nullable;

public class RNTotalRankViewActivity extends RNBaseActivity {


    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, RNTotalRankViewActivity.class);
        context.startActivity(intent);
    }


    @Nullable
    @Override
    protected String getMainComponentName() {
        return "TotalRankView";
    }
}
