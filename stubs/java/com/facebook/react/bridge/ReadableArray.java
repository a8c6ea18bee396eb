// Stand-in for React Native (its runtime needs native libraries): a JS array handed to Java.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    ArrayList<Object> toArrayList();
}
