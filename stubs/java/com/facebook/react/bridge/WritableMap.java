// Stand-in for React Native (its runtime needs native libraries): a map Java hands to JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
