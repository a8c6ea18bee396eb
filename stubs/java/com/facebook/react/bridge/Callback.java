// Stand-in for React Native (its runtime needs native libraries): a JS function handed to a module method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
