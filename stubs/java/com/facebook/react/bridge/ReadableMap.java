// Stand-in for React Native (its runtime needs native libraries): a JS object handed to Java.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
