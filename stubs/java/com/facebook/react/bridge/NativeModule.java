// Stand-in for React Native (its runtime needs native libraries): a Java module JS reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
