// Stand-in for React Native (its runtime needs native libraries): the plain-Java map behind Arguments.createMap().
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> backingMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(backingMap);
    }
}
