// Stand-in for React Native (its runtime needs native libraries): makes the one React context and registers the packages' native modules and view managers by name, as the instance manager does (no JS runs).
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;
    private final Map<String, NativeModule> nativeModules = new HashMap<>();
    private final Map<String, ViewManager> viewManagers = new HashMap<>();

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    ReactContext getReactContext() {
        // Built synchronously on first call; React Native makes its context on a background
        // thread.
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    // A duplicate name replaces the earlier module; React Native throws unless the
                    // new one may override.
                    nativeModules.put(module.getName(), module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                    viewManagers.put(manager.getName(), manager);
                }
            }
        }
        return reactContext;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }
}
