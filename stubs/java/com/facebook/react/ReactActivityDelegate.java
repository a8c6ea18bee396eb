// Stand-in for React Native (its runtime needs native libraries): shows an empty root view and makes its activity the React context's current one while resumed.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;

public class ReactActivityDelegate {
    private final Activity activity;
    private ReactContext reactContext;

    public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
        this.activity = activity;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactContext();
        // An empty frame; React Native starts the named component in a ReactRootView.
        activity.setContentView(new FrameLayout(activity));
    }

    protected void onResume() {
        reactContext.onHostResume(activity);
    }

    protected void onDestroy() {
        if (reactContext.getCurrentActivity() == activity) reactContext.onHostDestroy();
    }
}
