// Stand-in for React Native (its runtime needs native libraries): the application that owns the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
