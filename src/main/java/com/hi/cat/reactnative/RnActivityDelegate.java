/*
 * Builds the launch options for the activity's root React Native component, which JS receives as
 * initial props. Each call returns a new Bundle holding one fixed string under the key "entrance".
 */
package com.hi.cat.reactnative;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

class RnActivityDelegate extends ReactActivityDelegate {
    final RNBaseActivity activity;

    RnActivityDelegate(RNBaseActivity activity, ReactActivity reactActivity, String mainComponentName) {
        super(reactActivity, mainComponentName);
        this.activity = activity;
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        // A new Bundle is built on every call, so nothing put into it carries over between
        // launches.
        Bundle bundle = new Bundle();
        bundle.putString("entrance", "下小雨");
        return bundle;
    }

}
