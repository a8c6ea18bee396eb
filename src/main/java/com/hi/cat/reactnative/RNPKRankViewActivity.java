/*
 * Opens the React Native "PKRankView" component and keeps the id given to start() in a static
 * field that getRankId exposes. The id is stored before the null-context check, so it changes even
 * when nothing launches.
 */
package com.hi.cat.reactnative;

import android.content.Context;
import android.content.Intent;

import javax.annotation.Nullable;

public class RNPKRankViewActivity extends RNBaseActivity {

    private static int rankId;

    public static void start(Context context, int uid) {
        rankId = uid;
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, RNPKRankViewActivity.class);
        context.startActivity(intent);
    }


    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PKRankView";
    }

    public static int getRankId() {
        return rankId;
    }
}
