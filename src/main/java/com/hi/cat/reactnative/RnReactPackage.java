/*
 * Registers this package's native pieces with React Native. There are four view managers, whose
 * getName values become the component names used from JS, and three native modules that all
 * receive the same application context.
 */
package com.hi.cat.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hi.cat.reactnative.view.RNGradientView;
import com.hi.cat.reactnative.view.RNImageView;
import com.hi.cat.reactnative.view.RNRealtimeBlurView;
import com.hi.cat.reactnative.view.RNUploadImageView;

import java.util.Arrays;
import java.util.List;

public class RnReactPackage implements ReactPackage {
    @javax.annotation.Nonnull
    @Override
    public List<ViewManager> createViewManagers(@javax.annotation.Nonnull ReactApplicationContext reactApplicationContext) {
        // Builds a fresh list of new manager instances on each call. React Native looks managers
        // up by their getName value, not by their position in this list.
        return Arrays.<ViewManager>asList(
                new RNGradientView(),
                new RNRealtimeBlurView(),
                new RNUploadImageView(),
                new RNImageView()
        );
    }

    @javax.annotation.Nonnull
    @Override
    public List<NativeModule> createNativeModules(@javax.annotation.Nonnull ReactApplicationContext reactContext) {
        // These modules are also created new on each call, and all share the given context;
        // RnConstantsToExport keeps it to reach the application context.
        return Arrays.<NativeModule>asList(
                new JsIntentModule(reactContext),
                new JsApiModule(reactContext),
                new RnConstantsToExport(reactContext)
        );
    }
}
