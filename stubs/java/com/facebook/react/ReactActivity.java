// Stand-in for React Native (its runtime needs native libraries): an AppCompat screen run by its ReactActivityDelegate.
package com.facebook.react;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike the React Native ReactActivity, this stub does not pass pauses on to its delegate.
 */
public abstract class ReactActivity extends AppCompatActivity {
    private final ReactActivityDelegate delegate;

    protected ReactActivity() {
        delegate = createReactActivityDelegate();
    }

    @Nullable
    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }
}
