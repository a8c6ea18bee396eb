// Stand-in for React Native (its runtime needs native libraries): makes the native views JS names.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
