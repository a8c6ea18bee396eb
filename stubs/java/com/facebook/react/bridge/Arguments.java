// Stand-in for React Native (its runtime needs native libraries): makes the maps handed to JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
