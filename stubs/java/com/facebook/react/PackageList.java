// Stand-in for React Native (its runtime needs native libraries): the generated list of autolinked packages, none here.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        // Gives no packages; the generated list starts with MainReactPackage.
        return new ArrayList<>();
    }
}
