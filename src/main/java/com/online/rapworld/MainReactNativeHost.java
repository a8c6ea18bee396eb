/*
 * React Native host for the application: developer support is off, the native packages are the
 * autolinked list plus `RnReactPackage`, and the JS entry module is "index".
 */
package com.online.rapworld;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.hi.cat.reactnative.RnReactPackage;

import java.util.List;

class MainReactNativeHost extends ReactNativeHost {
    final MainApplication application;

    /**
     * `MainApplication` passes itself as both arguments; only `application1` goes to the base
     * class.
     */
    MainReactNativeHost(MainApplication application, Application application1) {
        super(application1);
        this.application = application;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new PackageList(this).getPackages();
        packages.add(new RnReactPackage());
        return packages;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }
}
